package nl.zalnovik.wordon.quickmessage

/** The quick message categories under their Kotlin name. */
typealias QuickMessageCategory = `QuickMessage$Category`
