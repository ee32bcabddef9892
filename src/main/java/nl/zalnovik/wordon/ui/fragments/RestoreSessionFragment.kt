/*
 * Shows a restore-session screen that greets the stored user by display name and lets them
 * continue that session or log out. onCreateView binds the layout and caches the current
 * authenticator, which the login handler later reads. Continuing replaces any pending
 * authentication request with a new login request through the remote user. A successful response
 * opens OverviewActivity and closes the current task. Logging out asks for confirmation in an
 * alert popup first.
 */
package nl.zalnovik.wordon.ui.fragments

import air.com.flaregames.wordon.R

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import nl.zalnovik.wordon.databinding.AvatarBinding
import nl.zalnovik.wordon.net.commData.RequestRef
import nl.zalnovik.wordon.ui.components.AppBar
import nl.zalnovik.wordon.ui.components.HBButton
import nl.zalnovik.wordon.ui.components.HBTextView
import nl.zalnovik.wordon.user.RemoteUser
import nl.zalnovik.wordon.user.RemoteUserLambda1
import nl.zalnovik.wordon.ui.OverviewActivity
import unnamed.FriendsFragmentBattleInvite
import nl.zalnovik.wordon.user.User
import nl.zalnovik.wordon.user.UserInfo
import nl.zalnovik.wordon.user.authenticators.Authenticator

import nl.zalnovik.wordon.overlays.OverlayAction
import nl.zalnovik.wordon.overlays.popups.AlertPopup
import nl.zalnovik.wordon.social.SNFacebook
import nl.zalnovik.wordon.social.Social
import nl.zalnovik.wordon.user.authenticators.FacebookAuthenticator

import okio._UtilKt

class RestoreSessionFragment : ScreenFragment() {

    /**
     * Set only between onCreateView and onDestroyView; reading `binding` outside that window
     * throws through the `!!`.
     */
    private var _binding: AvatarBinding? = null
    private val binding get() = _binding!!

    ///////////////////////////////////////////////////////////////////////////
    // Overrides
    ///////////////////////////////////////////////////////////////////////////
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is inflated without attaching it to the container; bind throws if any
        // required child view is missing.
        _binding = bind(inflater.inflate(R.layout.screen_restore_session, container, false))

        // Cached for the login flow; the cast accepts null, so a user without an authenticator
        // makes continueLogin do nothing.
        theAuthenticator = User.getInstance().theAuthenticator as Authenticator?
        val displayName = (User.getInstance().theUserInfo as UserInfo).theDisplayName
        appbar = binding.rootView as AppBar
        (binding.avatarImage as HBTextView).text = getString(R.string.welcome_restore_session_title, displayName)
        (binding.avatarBadge as HBButton).text = getString(R.string.welcome_restore_session_button_continue, displayName)
        (binding.avatarBadge as HBButton).setOnClickListener(onLogin)
        (binding.avatarIcon as HBButton).setOnClickListener(onLogout)

        return binding.avatarBackground
    }

    override fun onDestroyView() {
        // Released so the destroyed view hierarchy is not kept alive by the fragment.
        _binding = null
        super.onDestroyView()
    }

    ///////////////////////////////////////////////////////////////////////////
    // Custom
    ///////////////////////////////////////////////////////////////////////////
    /** Binds the views of the restore session layout, failing on the first one that is missing. */
    private fun bind(view: View): AvatarBinding {
        // `id` always holds the view being looked up, so the failure message names the first
        // missing one; for example, if button_logout is absent, the exception reports
        // R.id.button_logout's resource name.
        var id = R.id.appbar
        val appBar = _UtilKt.findChildViewById(R.id.appbar, view) as AppBar?
        if (appBar != null) {
            id = R.id.button_login
            val loginButton = _UtilKt.findChildViewById(R.id.button_login, view) as HBButton?
            if (loginButton != null) {
                id = R.id.button_logout
                val logoutButton = _UtilKt.findChildViewById(R.id.button_logout, view) as HBButton?
                if (logoutButton != null) {
                    id = R.id.container
                    val containerLayout = _UtilKt.findChildViewById(R.id.container, view) as ConstraintLayout?
                    if (containerLayout != null) {
                        id = R.id.text_description
                        val descriptionText = _UtilKt.findChildViewById(R.id.text_description, view) as HBTextView?
                        if (descriptionText != null) {
                            id = R.id.text_title
                            val titleText = _UtilKt.findChildViewById(R.id.text_title, view) as HBTextView?
                            if (titleText != null) {
                                // The inflated root must itself be a ConstraintLayout, or this
                                // cast throws ClassCastException.
                                return AvatarBinding(view as ConstraintLayout, appBar, loginButton, logoutButton,
                                        containerLayout, descriptionText, titleText)
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /** Advised Authenticator, so we can differ between FacebookAuthenticator and all others. */
    private var theAuthenticator: Authenticator? = null

    /** Button click. Start the login process. Facebook without a stored id and token logs in through the SDK first, others continue directly. */
    private val onLogin = View.OnClickListener {
        // A local copy lets `is` smart-cast the mutable property.
        val authenticator = theAuthenticator
        // A Facebook authenticator whose id or token is null or empty goes through the SDK login
        // first, and continueLogin runs in its completion callback; any other authenticator, or
        // one with both values set, continues directly.
        if (authenticator is FacebookAuthenticator &&
                (authenticator.theFacebookId.isNullOrEmpty() || authenticator.theAccessToken.isNullOrEmpty())) {
            (Social.getInstance().theFacebook as SNFacebook).login(this@RestoreSessionFragment) {
                continueLogin()
            }

        } else {
            continueLogin()
        }
    }

    private fun continueLogin() {
        // Without an authenticator no loader is shown and no request is sent.
        theAuthenticator?.let { authenticator ->
            presentLoader(null)
            val remoteUser = User.getInstance().theRemoteUser as RemoteUser
            // The stored auth token is cleared before the login request is built from the
            // authenticator.
            authenticator.theAuthToken = ""

            // Drop a pending authentication request before sending a new one
            remoteUser.theAuthRequest?.let { request ->
                request.theCallback = null
                // The timer is cancelled so the dropped request's timeout cannot fire later.
                request.theTimeoutTimer?.let { timer ->
                    timer.cancel()
                    request.theTimeoutTimer = null
                }
                // The old request's callback was already cleared, so a late response to it reaches
                // no handler.
                remoteUser.theAuthRequest = null
            }

            // The response callback always removes the loader. Only a successful response starts
            // OverviewActivity, and finishAffinity then closes this task's activities so Back does
            // not return here. On failure the screen stays as it is.
            val authRequest = RequestRef(authenticator.getLoginRequest(true), RemoteUserLambda1(remoteUser, authenticator, { response ->
                removeLoader()
                if (response.isSuccess) { startActivity(Intent(context, OverviewActivity::class.java)); requireActivity().finishAffinity() }
            }, 1))
            // Kept on the remote user so the next login attempt can find and drop it.
            remoteUser.theAuthRequest = authRequest
            remoteUser.sendProtocolRequest(authRequest)
        }
    }

    /** Button click. Ask confirmation before logging out. */
    private val onLogout = View.OnClickListener {
        val title = getString(R.string.welcome_restore_session_logout_title)
        // The message includes the same display name shown in the screen's title.
        val message = getString(R.string.welcome_restore_session_logout_message, (User.getInstance().theUserInfo as UserInfo).theDisplayName)
        val action = OverlayAction(getString(R.string.button_confirm_logout), {
            // Confirming resets the user and moves to Welcome, where a new session starts.
            FriendsFragmentBattleInvite(this@RestoreSessionFragment, 7).invoke()
        })

        // This action has no callback attached.
        val cancelButton = OverlayAction(getString(R.string.button_cancel))
        AlertPopup(this, title, message, listOf(action, cancelButton)).show()
    }

    ///////////////////////////////////////////////////////////////////////////
    // Interface
    ///////////////////////////////////////////////////////////////////////////
    override fun onBackPressed() {
        // Back closes the hosting activity instead of popping the fragment.
        activity?.finish()
    }
}
