package nl.zalnovik.wordon.overlays

import air.com.flaregames.wordon.R

import androidx.fragment.app.Fragment

/** The base of the app's popups: an overlay of a screen that sounds when it opens. */
abstract class PopupData(fragment: Fragment) : OverlayData(fragment) {
    override fun getSpawnSound(): Int? = R.raw.sound_popup
}
