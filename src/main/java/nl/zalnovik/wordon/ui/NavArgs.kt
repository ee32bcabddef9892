@file:JvmName("NavArgs")

package nl.zalnovik.wordon.ui

import android.os.Bundle

/** A required string argument of a screen: the screen can't open without it. */
fun Bundle.requiredString(key: String): String =
    getString(key) ?: throw IllegalArgumentException("Required argument \"$key\" is missing")
