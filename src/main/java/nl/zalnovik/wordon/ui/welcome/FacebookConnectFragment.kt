package nl.zalnovik.wordon.ui.welcome

import nl.zalnovik.wordon.ui.fragments.ScreenFragment

/**
 * Open so subclasses share one ConnectFacebookClick bound to the fragment.
 */
open class FacebookConnectFragment : ScreenFragment() {
    val onConnectFacebookClick = ConnectFacebookClick(this)
}
