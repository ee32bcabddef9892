package nl.zalnovik.wordon.ui.components

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A soft glow behind a card: a rounded rectangle in the glow colour, blurred by the glow radius and
 * moved by the glow offset.
 */
class HBGlowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var glowRadius = 0f
    private var cornerRadius = 0f
    private var offsetX = 0f
    private var offsetY = 0f

    init {
        // The blur mask filter draws only in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    fun setGlowColor(color: Int) {
        paint.color = color
        invalidate()
    }

    fun setGlowRadius(radius: Int) {
        glowRadius = radius.toFloat()
        paint.maskFilter = if (radius > 0) BlurMaskFilter(glowRadius, BlurMaskFilter.Blur.NORMAL) else null
        invalidate()
    }

    fun setCornerRadius(radius: Int) {
        cornerRadius = radius.toFloat()
        invalidate()
    }

    fun setGlowOffset(x: Int, y: Int) {
        offsetX = x.toFloat()
        offsetY = y.toFloat()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val rect = RectF(glowRadius, glowRadius, width - glowRadius, height - glowRadius)
        rect.offset(offsetX, offsetY)
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
    }
}
