package nl.zalnovik.wordon.ui.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

/**
 * A toolbar icon with a badge: the icon of [drawableRes], with its [word] (if any) in white across
 * it, and unless hidden a round badge in [backgroundColor] (drawn with [paint]) at its top right,
 * holding [text] when there is any. A word widens the icon to hold it clear of the badge.
 */
class HBDrawableBadge(context: Context?, drawableRes: Int, val word: String? = null) : Drawable() {

    private val icon: Drawable? = context?.let { ContextCompat.getDrawable(it, drawableRes) }
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFFFFFFF.toInt()
        textAlign = Paint.Align.CENTER
        isFakeBoldText = true
    }
    val wordPaint = Paint(textPaint)
    var text: String? = null
    var backgroundColor: Int = 0
    var isHidden: Boolean = true

    override fun getIntrinsicWidth(): Int {
        val height = intrinsicHeight
        if (word == null || height <= 0) return icon?.intrinsicWidth ?: -1
        wordPaint.textSize = height * 0.4f
        return maxOf(icon?.intrinsicWidth ?: 0, (wordPaint.measureText(word) + height * 0.8f).toInt())
    }

    override fun getIntrinsicHeight() = icon?.intrinsicHeight ?: -1

    override fun draw(canvas: Canvas) {
        icon?.bounds = bounds
        icon?.draw(canvas)
        word?.let {
            wordPaint.textSize = bounds.height() * 0.4f
            canvas.drawText(it, bounds.exactCenterX(), bounds.exactCenterY() - (wordPaint.descent() + wordPaint.ascent()) / 2, wordPaint)
        }
        if (isHidden) return
        val radius = bounds.height() / 5f
        val x = bounds.right - radius
        val y = bounds.top + radius
        canvas.drawCircle(x, y, radius, paint)
        text?.let {
            textPaint.textSize = radius * 1.3f
            canvas.drawText(it, x, y - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)
        }
    }

    override fun setAlpha(alpha: Int) {
        icon?.alpha = alpha
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        icon?.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
