/*
 * Builds a loading overlay. createView makes a LoaderOverlayView, whose onCreate inflates
 * overlay_loader, wraps it in an OverlayLoaderBinding stored in theBinding, and then fills in the
 * title text.
 */
package nl.zalnovik.wordon.overlays.overlays

import air.com.flaregames.wordon.R

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater

import androidx.fragment.app.Fragment

import nl.zalnovik.wordon.databinding.OverlayLoaderBinding
import nl.zalnovik.wordon.overlays.OverlayData

/** The "please wait" overlay (overlay_loader) shown while a request runs; [title] replaces the text. */
class LoaderOverlay @JvmOverloads constructor(fragment: Fragment, @JvmField val title: String? = null) : OverlayData(fragment) {

    override fun createView(context: Context): OverlayView = LoaderOverlayView(context)

    inner class LoaderOverlayView(context: Context) : OverlayView(this@LoaderOverlay, context) {
        override fun onCreate(savedInstanceState: Bundle?) {
            val root = LayoutInflater.from(context).inflate(R.layout.overlay_loader, null)
            // The inflated root is cast to RelativeLayout, so the layout's root must be one. The
            // title view is found by textview_title.
            val binding = OverlayLoaderBinding(root as android.widget.RelativeLayout, root.findViewById(R.id.textview_title))
            theBinding = binding
            super.onCreate(savedInstanceState)
            // Set after super.onCreate. A null title falls back to the line_please_wait string.
            binding.textviewTitle.text = title ?: context.getString(R.string.line_please_wait)
        }
    }
}
