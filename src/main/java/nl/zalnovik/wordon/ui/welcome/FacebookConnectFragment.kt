package nl.zalnovik.wordon.ui.welcome

import nl.zalnovik.wordon.ui.fragments.ScreenFragment
import unnamed.`WebDialog$$ExternalSyntheticLambda1`

/**
 * Open so subclasses share one Facebook connect click listener bound to the fragment.
 */
open class FacebookConnectFragment : ScreenFragment() {
    val onConnectFacebookClick = `WebDialog$$ExternalSyntheticLambda1`(this, 25)
}
