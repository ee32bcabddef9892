package unnamed

import air.com.flaregames.wordon.R
import androidx.navigation.fragment.findNavController
import com.facebook.GraphResponse
import nl.zalnovik.wordon.broadcasters.LocalBroadcast
import nl.zalnovik.wordon.net.commData.Response
import nl.zalnovik.wordon.net.interfaces.IRequestCallback
import nl.zalnovik.wordon.overlays.popups.AlertPopup
import nl.zalnovik.wordon.overlays.popups.`BattleInvitePopup$BattleInvitePopupView`
import nl.zalnovik.wordon.overlays.popups.`BattleQueueFriendPopup$BattleQueueFriendPopupView`
import nl.zalnovik.wordon.overview.OverviewDataManager
import nl.zalnovik.wordon.social.SNFacebook
import nl.zalnovik.wordon.social.SocialResponse
import nl.zalnovik.wordon.social.interfaces.ISocialResponseCallback
import nl.zalnovik.wordon.ui.tournament.JoinTournamentFragment
import nl.zalnovik.wordon.ui.versus.VersusGameChatFragment
import nl.zalnovik.wordon.ui.welcome.ResetPasswordFragment

/**
 * The app's answer handlers that the code names Util$$ExternalSyntheticLambda1 (target, classId)
 * (the optimised build parked them in okhttp3.internal): 2 an accepted battle invite, 3 a withdrawn
 * battle invite before a new one is sent, 5 the random-match queue status, 7 the Facebook profile of
 * a new session, 19 a joined skill tournament, 22 a disabled game chat, 25 a reset password.
 */
class `Util$$ExternalSyntheticLambda1`(
    @JvmField val target: Any,
    @JvmField val classId: Int
) : IRequestCallback, ISocialResponseCallback {

    override fun onResponse(response: Response) {
        when (classId) {
            2 -> with(target as `BattleInvitePopup$BattleInvitePopupView`) {
                // On success the battle starts when the server says so (battleWillStart). A failed
                // accept, as one with no received invite left (code 6), ends like an expired invite.
                if (!response.isSuccess) {
                    abort(
                        context.getString(R.string.popup_accept_battle_invite_expired_title),
                        context.getString(R.string.popup_accept_battle_invite_expired_message),
                        false
                    )
                }
            }
            3 -> with(target as `BattleQueueFriendPopup$BattleQueueFriendPopupView`) {
                // The old invite is gone, so onInitialized now sends a new one.
                if (response.isSuccess) {
                    onInitialized()
                } else {
                    abort(
                        context.getString(R.string.popup_battle_queue_failed_title),
                        context.getString(R.string.popup_battle_queue_failed_message),
                        false
                    )
                }
            }
            5 -> with(target as OverviewDataManager) {
                theCheckingRandomGameListFlag = false
                // Error 6 (not found): the dictionary's search is no longer queued, so it leaves the
                // list and the next one is asked about. Success leaves the search queued.
                if (response.theErrorCode == 6 && theSearchingForRandomGameList.size > 0) {
                    theSearchingForRandomGameList.removeAt(0)
                    save()
                    LocalBroadcast.sendBroadcast("WordOnRandomSearchStatusUpdate")
                    checkRandomSearchStatus()
                }
            }
            19 -> with(target as JoinTournamentFragment) {
                removeLoader()
                // The joined tournament shows in the overview the screen goes back to.
                if (response.isSuccess) {
                    onBackPressed()
                } else {
                    presentRequestError(response) {}
                }
            }
            22 -> with(target as VersusGameChatFragment) {
                removeLoader()
                if (response.isSuccess) {
                    removeInputBar()
                    displayChatDisabledMessage()
                    appbar.toolbar.menu.clear()
                }
            }
            else -> with(target as ResetPasswordFragment) {
                removeLoader()
                // The new password is set: back to the login screen that opened this one.
                if (response.isSuccess) {
                    findNavController().popBackStack(R.id.email_login_fragment, false)
                } else {
                    AlertPopup.withSingleButton(
                        this,
                        getString(R.string.forgot_password_error_title),
                        getString(R.string.forgot_password_error_message),
                        getString(R.string.button_okay)
                    ).show()
                }
            }
        }
    }

    /** 7: the "me" profile of a new Facebook session; its id is the session's user id. */
    override fun callback(response: SocialResponse) {
        val facebook = target as SNFacebook
        val profile = SNFacebook.createProfileFromData((response.theResult as GraphResponse?)?.getJSONObject())
        if (response.isSuccess && profile?.theId != null) {
            facebook.theUserId = profile.theId
        }
    }
}
