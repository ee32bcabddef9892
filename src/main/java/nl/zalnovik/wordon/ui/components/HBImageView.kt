package nl.zalnovik.wordon.ui.components

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

/** The app's image view, base of its adjustable and aspect-ratio image views. */
open class HBImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs)
