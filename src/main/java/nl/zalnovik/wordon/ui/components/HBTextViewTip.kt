package nl.zalnovik.wordon.ui.components

import android.content.Context
import android.util.AttributeSet

/** The text of a tip row; a long tip scrolls inside its row. */
open class HBTextViewTip @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HBTextView(context, attrs) {
    init {
        isVerticalScrollBarEnabled = true
        movementMethod = android.text.method.ScrollingMovementMethod()
    }
}
