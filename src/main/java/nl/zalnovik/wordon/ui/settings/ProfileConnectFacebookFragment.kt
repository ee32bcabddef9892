/*
 * Lets the user link a Facebook account to their profile, or make an already linked account the
 * active login. onCreateView parses the navigation argument into theData, and createMenu reads it
 * to show either a connect button or a status line with an optional switch button. Both actions,
 * linkModule and switchAuth, first make sure a Facebook access token exists by logging in and
 * calling themselves again from the login callback. Each then shows the loader and sends its
 * request. Failures reported to switchAuth go through handleError, which shows a popup and logs
 * out of Facebook.
 */
package nl.zalnovik.wordon.ui.settings

import air.com.flaregames.wordon.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import nl.zalnovik.wordon.list.HBRecyclerView
import nl.zalnovik.wordon.list.items.ListItem
import nl.zalnovik.wordon.list.items.ListItemBase
import nl.zalnovik.wordon.list.items.ListItemHeader
import nl.zalnovik.wordon.interfaces.ICallbackResult
import nl.zalnovik.wordon.net.commData.Request
import nl.zalnovik.wordon.net.interfaces.IRequestCallback
import nl.zalnovik.wordon.purchase.IABManagerCallback
import nl.zalnovik.wordon.social.SNFacebook
import nl.zalnovik.wordon.social.Social
import nl.zalnovik.wordon.tip.TipManager
import nl.zalnovik.wordon.user.RemoteUser
import nl.zalnovik.wordon.user.RemoteUserLambda0
import nl.zalnovik.wordon.user.User
import nl.zalnovik.wordon.user.UserInfo
import nl.zalnovik.wordon.user.authenticators.Authenticator
import nl.zalnovik.wordon.user.authenticators.FacebookAuthenticator
import nl.zalnovik.wordon.user.authenticators.GuestAuthenticator
import nl.zalnovik.wordon.net.RequestWrapperCallback
import nl.zalnovik.wordon.overlays.popups.AlertPopup
import nl.zalnovik.wordon.net.RequestWrapper.switchAuthenticator
import org.json.JSONException
import org.json.JSONObject
import unnamed.addFooter

class ProfileConnectFacebookFragment : ProfileConnectFragment() {

    /**
     * Picks the popup text from the server error code, then logs out of Facebook in every case so
     * the next attempt starts from a fresh login.
     */
    fun handleError(errorCode: Int) {
        // Facebook account already linked
        if (errorCode == 5) {
            AlertPopup.withSingleButton(
                this,
                getString(R.string.error_failed_to_save_title),
                getString(R.string.edit_profile_facebook_link_already_exists_message),
                getString(R.string.button_okay)
            ).show()
        }
        else {
            AlertPopup.withSingleButton(
                this,
                getString(R.string.error_failed_to_save_title),
                getString(R.string.error_failed_to_save_message),
                getString(R.string.button_okay)
            ).show()
        }

            (Social.getInstance().theFacebook as SNFacebook).logout()
    }

    fun linkModule() {
        // Without a token, this logs in first and passes a callback that reruns linkModule, so the
        // flow resumes after login.
        if ((Social.getInstance().theFacebook as SNFacebook).theAccessToken == null) {
            (Social.getInstance().theFacebook as SNFacebook).login(this,
                RemoteUserLambda0(8, this, ICallbackResult<Void> { linkModule() })
            )
            // Returning here keeps the request below from reading the token property of a null
            // access token.
            return
        }

        // The loader is shown only once a token exists, so it is not left up while the login
        // screen is active.
        presentLoader(null)

        // Captured before the request, so the result handler learns whether the user was a guest
        // at the moment of linking.
        val isGuest = (User.getInstance().theAuthenticator as Authenticator) is GuestAuthenticator
        (User.getInstance().theRemoteUser as RemoteUser).sendRequest(
            Request(
                hashMapOf(
                    Pair("at", (Social.getInstance().theFacebook as SNFacebook).theAccessToken.token)
                ),
                "user/linkFacebook"
            ),
            RequestWrapperCallback(this, IABManagerCallback(1, this, isGuest), 5)
        )
    }

    /**
     * Builds one of two menus from theData.isFacebookEnabled: a header, a benefit text and a
     * connect button, or a status header, a linked-account line and an optional switch button.
     */
    private fun createMenu(): ArrayList<ListItemBase> {
        val list = ArrayList<ListItemBase>()

        // Facebook not yet enabled
        if (!theData.isFacebookEnabled) {
            // Header and benefit description
            list.add(
                ListItemHeader(getString(R.string.edit_profile_header_connect), 0)
            )

            list.add(
                ListItem(
                    getString(R.string.edit_profile_facebook_benefit),
                    3
                )
            )

            // Connect button
            list.add(
                ListItem(
                    getString(R.string.edit_profile_button_connect_facebook),
                    1
                ) { linkModule() }
            )
        }
        else {
            // Status
            list.add(ListItemHeader(getString(R.string.edit_profile_header_status), 2))
            // The line joins the user's display name with the linked Facebook name from theData.
            list.add(ListItem(
                getString(
                    R.string.edit_profile_facebook_unlink,
                    (User.getInstance().theUserInfo as UserInfo).theDisplayName,
                    theData.facebookName
                ),
                3
            ))

            // Switch to FB (Only if we are not currently using it)
            if ((User.getInstance().theAuthenticator as Authenticator) !is FacebookAuthenticator) {
                // Shown only when the active authenticator is not Facebook, since switching to the
                // one already in use would do nothing.
                list.add(ListItem(
                    getString(R.string.edit_profile_button_activate_connection),
                    2
                ) { switchAuth() })
            }
        }

        // Footer
        list.addFooter()

        // The footer is added in both branches, so the list always ends with it.
        return list
    }

    fun switchAuth() {
        // Uses the same login-then-retry pattern as linkModule, so the token read in
        // FacebookAuthenticator below is present.
        if ((Social.getInstance().theFacebook as SNFacebook).theAccessToken == null) {
            (Social.getInstance().theFacebook as SNFacebook).login(this,
                RemoteUserLambda0(8, this, ICallbackResult<Void> { switchAuth() })
            )
            return
        }

        // Switch the active authenticator to Facebook (displays loader)
        presentLoader(null)
        // The new authenticator is built from the Facebook user id and access token.
        switchAuthenticator(
            this,
            FacebookAuthenticator(
                (Social.getInstance().theFacebook as SNFacebook).theUserId,
                (Social.getInstance().theFacebook as SNFacebook).theAccessToken.token,
                null
            ),
        IRequestCallback {
            // Removed before branching, so the loader is cleared on both success and failure.
            removeLoader()

            if (it.isSuccess) {
                leaveScreenWithMessage(
                    getString(R.string.popup_profile_auth_primary_title),
                    getString(R.string.popup_profile_auth_primary_message)
                )
            }
            else {
                // The server error code decides which popup appears, and the Facebook session is
                // logged out afterwards.
                handleError(it.theErrorCode)
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate basic layout
        val rootView = super.onCreateView(inflater, container, savedInstanceState)

        // Get arguments
        val args: ProfileConnectFacebookFragmentArgs by navArgs()

        // Get JSON data and create a data object
        theData = (try {
            // theData must be set here, before createMenu reads it a few lines below.
            TipManager(JSONObject(args.authenticatorInfo))
        }
        catch (e: JSONException) {
            // A parse failure yields null, and the !! then throws a NullPointerException, so
            // invalid JSON stops onCreateView.
            null
        })!!

        // Set custom title
        appbar.title.text = getString(R.string.edit_profile_facebook_title)

        // Create menu
        (_binding!!.list as HBRecyclerView).adapter.setData(createMenu())

        return rootView
    }

}
