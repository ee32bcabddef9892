/*
 * Drives Facebook sign-up in two stages. callback receives the social login result. On success it
 * shows the loader and registers with the remote user, using the Facebook user ID and access
 * token. It passes a new FacebookConnectCallback for the same fragment as the request callback, so
 * onResponse handles the server reply. onResponse removes the loader and then either opens
 * OverviewActivity or shows an error popup. A new user sees WelcomePopup first.
 */
package nl.zalnovik.wordon.ui.welcome

import air.com.flaregames.wordon.R
import android.content.Intent
import nl.zalnovik.wordon.net.commData.Response
import nl.zalnovik.wordon.net.interfaces.IRequestCallback
import nl.zalnovik.wordon.overlays.popups.AlertPopup
import nl.zalnovik.wordon.overlays.popups.WelcomePopup
import nl.zalnovik.wordon.social.SNFacebook
import nl.zalnovik.wordon.social.Social
import nl.zalnovik.wordon.social.SocialResponse
import nl.zalnovik.wordon.social.interfaces.ISocialResponseCallback
import nl.zalnovik.wordon.ui.OverviewActivity
import nl.zalnovik.wordon.user.RemoteUser
import nl.zalnovik.wordon.user.User
import nl.zalnovik.wordon.user.authenticators.FacebookAuthenticator

class FacebookConnectCallback(private val fragment: FacebookConnectFragment) : ISocialResponseCallback, IRequestCallback {
    override fun callback(response: SocialResponse) {
        // When the login fails, error code 2 shows nothing. Any other code shows the generic
        // connect-error popup.
        if (response.isSuccess) {
            fragment.presentLoader(null)
            // Both the user ID and the token come from Social's Facebook instance, cast to
            // SNFacebook.
            val facebookAuthenticator = FacebookAuthenticator((Social.getInstance().theFacebook as SNFacebook).theUserId, (Social.getInstance().theFacebook as SNFacebook).theAccessToken.token, null)
            (User.getInstance().theRemoteUser as RemoteUser).register(facebookAuthenticator, "", FacebookConnectCallback(fragment))
        } else if (response.theErrorCode != 2) {
            val title = fragment.getString(R.string.facebook_connect_error_title)
            val message = fragment.getString(R.string.facebook_connect_error_message)
            val button = fragment.getString(R.string.button_okay)
            AlertPopup.withSingleButton(fragment, title, message, button).show()
        }
    }

    override fun onResponse(response: Response) {
        // The loader is removed before any branch, so it goes away on success and on failure
        // alike.
        fragment.removeLoader()

        if (response.isSuccess) {
            // The new-user flag decides the path: new users reach the overview through the
            // WelcomePopup action, and returning users go there directly.
            if (User.getInstance().theNewUserFlag) {
                val welcomePopup = WelcomePopup(fragment, {
                    fragment.activity?.startActivity(Intent(fragment.activity, OverviewActivity::class.java))
                    // finishAffinity closes this activity and the ones beneath it in its task, so
                    // pressing back cannot return to the welcome screens. If the fragment has no
                    // activity, nothing happens.
                    fragment.activity?.finishAffinity()
                    Unit
                }, 1)
                welcomePopup.show()
            } else {
                fragment.activity?.startActivity(Intent(fragment.activity, OverviewActivity::class.java))
                fragment.activity?.finishAffinity()
            }
        } else if (response.theErrorCode == 8) {
            val title = fragment.getString(R.string.welcome_registration_limit_reached_title)
            val message = fragment.getString(R.string.welcome_registration_limit_reached_message)
            val button = fragment.getString(R.string.button_okay)
            AlertPopup.withSingleButton(fragment, title, message, button).show()
        } else {
            val title = fragment.getString(R.string.welcome_registration_failed_title)
            val message = fragment.getString(R.string.welcome_registration_failed_message)
            val button = fragment.getString(R.string.button_okay)
            AlertPopup.withSingleButton(fragment, title, message, button).show()
        }
    }
}
