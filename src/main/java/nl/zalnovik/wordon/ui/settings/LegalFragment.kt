/*
 * Shows a static legal screen. One string resource is parsed as HTML in compact mode, and
 * LinkMovementMethod makes its links tappable. Nothing is fetched, and no state is kept beyond the
 * views.
 */
package nl.zalnovik.wordon.ui.settings

import air.com.flaregames.wordon.R
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import nl.zalnovik.wordon.ui.components.AppBar
import nl.zalnovik.wordon.ui.components.HBTextView
import nl.zalnovik.wordon.ui.fragments.ScreenFragment

/** The legal text (privacy policy and terms) the settings open, with its links. */
class LegalFragment : ScreenFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.screen_legal, container, false)
        appbar = view.findViewById<AppBar>(R.id.appbar)
        appbar.title.text = getString(R.string.settings_legal)
        appbar.toolbar.setNavigationIcon(R.drawable.ic_back)
        val text = view.findViewById<HBTextView>(R.id.text)
        text.text = HtmlCompat.fromHtml(getString(R.string.privacy_policy_message), HtmlCompat.FROM_HTML_MODE_COMPACT)
        // Without this movement method the links from fromHtml are drawn but do not respond to
        // taps.
        text.movementMethod = LinkMovementMethod.getInstance()
        return view
    }
}
