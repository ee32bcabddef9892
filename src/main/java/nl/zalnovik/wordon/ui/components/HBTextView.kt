package nl.zalnovik.wordon.ui.components

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

/** The app's text view; parts of a message written in [brackets] can be shown in a highlight colour. */
open class HBTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    /** Shows [text] with each [bracketed] part in [colorRes]; the brackets themselves are dropped. */
    fun setTextWithHighlight(text: String, colorRes: Int) {
        val builder = SpannableStringBuilder()
        val color = ContextCompat.getColor(context, colorRes)
        var rest = text
        while (true) {
            val start = rest.indexOf('[')
            val end = if (start >= 0) rest.indexOf(']', start) else -1
            if (end < 0) break
            builder.append(rest.substring(0, start))
            val from = builder.length
            builder.append(rest.substring(start + 1, end))
            builder.setSpan(ForegroundColorSpan(color), from, builder.length, 0)
            rest = rest.substring(end + 1)
        }
        builder.append(rest)
        setText(builder)
    }
}
