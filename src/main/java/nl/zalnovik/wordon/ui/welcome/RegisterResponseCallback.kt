package nl.zalnovik.wordon.ui.welcome

import air.com.flaregames.wordon.R
import nl.zalnovik.wordon.net.commData.Response
import nl.zalnovik.wordon.net.interfaces.IRequestCallback
import nl.zalnovik.wordon.overlays.popups.AlertPopup
import nl.zalnovik.wordon.overlays.popups.WelcomePopup
import nl.zalnovik.wordon.ui.fragments.ScreenFragment
import nl.zalnovik.wordon.user.User
import unnamed.FriendsFragmentBattleInvite

/**
 * The server's answer to an account registration, as the Facebook connect callback handles it:
 * the loader goes, a new user sees the welcome popup before onSuccess runs, and a refusal shows
 * the limit-reached or failed popup.
 */
fun ScreenFragment.handleRegisterResponse(response: Response, onSuccess: () -> Unit) {
    removeLoader()

    if (response.isSuccess) {
        if (User.getInstance().theNewUserFlag) {
            WelcomePopup(this, { onSuccess(); Unit }, 1).show()
        } else {
            onSuccess()
        }
    } else {
        val limitReached = response.theErrorCode == 8
        val title = getString(if (limitReached) R.string.welcome_registration_limit_reached_title else R.string.welcome_registration_failed_title)
        val message = getString(if (limitReached) R.string.welcome_registration_limit_reached_message else R.string.welcome_registration_failed_message)
        AlertPopup.withSingleButton(this, title, message, getString(R.string.button_okay)).show()
    }
}

/** The e-mail registration's answer; on success the overview opens and the welcome flow closes. */
class RegisterResponseCallback(private val fragment: EmailRegisterFragment) : IRequestCallback {
    override fun onResponse(response: Response) {
        fragment.handleRegisterResponse(response) { FriendsFragmentBattleInvite(fragment, 17).invoke() }
    }
}
