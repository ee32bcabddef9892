package nl.zalnovik.wordon.ui.components

import air.com.flaregames.wordon.R

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageButton

import nl.zalnovik.wordon.audio.SoundManager

/** An image button that plays the button sound on a click, as HBButton does, and dims when disabled. */
open class HBImageButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageButton(context, attrs) {

    override fun setEnabled(enabled: Boolean) {
        alpha = if (enabled) 1.0f else 0.4f
        super.setEnabled(enabled)
    }

    override fun performClick(): Boolean {
        if (isEnabled) {
            SoundManager.getInstance().play(R.raw.sound_button_general)
        }
        return super.performClick()
    }
}
