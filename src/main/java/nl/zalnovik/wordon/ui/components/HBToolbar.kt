package nl.zalnovik.wordon.ui.components

import air.com.flaregames.wordon.R

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.Toolbar

/**
 * The app bar's toolbar. The screens set their back or close icon by its resource: that icon
 * carries its word, Back or Close, as [HBDrawableBadge] draws it.
 */
class HBToolbar(context: Context, attrs: AttributeSet?) : Toolbar(context, attrs) {

    override fun setNavigationIcon(resId: Int) {
        val word = if (resId == R.drawable.ic_close_panel) R.string.button_close else R.string.appbar_back
        navigationIcon = HBDrawableBadge(context, resId, context.getString(word))
    }
}
