package nl.zalnovik.wordon.ui.components

import android.content.Context
import android.util.AttributeSet

/** A score label whose value an animator counts up by setting each in-between number as its text. */
open class HBTextViewNumberTicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HBTextView(context, attrs)
