package nl.zalnovik.wordon.ui.components

import android.content.Context
import android.util.AttributeSet

/**
 * An image view whose height follows its width by the image's own aspect ratio, so a full-width
 * picture (reward rays, stars) keeps its shape.
 */
open class HBAspectRatioImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HBImageView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val image = drawable ?: return
        if (image.intrinsicWidth <= 0 || image.intrinsicHeight <= 0) return
        val width = measuredWidth
        setMeasuredDimension(width, width * image.intrinsicHeight / image.intrinsicWidth)
    }
}
