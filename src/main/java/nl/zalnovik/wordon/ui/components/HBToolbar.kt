package nl.zalnovik.wordon.ui.components

import air.com.flaregames.wordon.R

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.Toolbar

/**
 * The app bar's toolbar. The screens set their back icon by its resource: that icon carries the
 * word Back, as [HBDrawableBadge] draws it.
 */
class HBToolbar(context: Context, attrs: AttributeSet?) : Toolbar(context, attrs) {

    override fun setNavigationIcon(resId: Int) {
        navigationIcon = HBDrawableBadge(context, resId, context.getString(R.string.appbar_back))
    }
}
