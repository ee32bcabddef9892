package unnamed

import air.com.flaregames.wordon.R
import androidx.fragment.app.Fragment
import nl.zalnovik.wordon.net.RequestWrapper
import nl.zalnovik.wordon.net.commData.Response
import nl.zalnovik.wordon.overlays.popups.AlertPopup

/**
 * The friends list's request answers: while the screen is shown, a success runs [onSuccess]; a
 * failure takes the loader away and is told.
 */
fun requestWrapperCallback(fragment: FriendsFragment, onSuccess: () -> Unit): (Response) -> Unit = { response ->
    if (fragment.isResumed) {
        if (response.isSuccess) {
            onSuccess()
        } else {
            fragment.fragment?.removeLoader()
            AlertPopup.withSingleButton(
                fragment,
                fragment.getString(R.string.popup_friendlist_edit_failed_title),
                fragment.getString(R.string.popup_friendlist_edit_failed_message),
                fragment.getString(R.string.button_okay)
            ).show()
        }
    }
}

/** Once a battle with a friend starts from the friends list, the battle screen opens. */
fun sendBattleInviteCallback(fragment: FriendsFragment): () -> Unit = {
    FriendsFragmentBattleInvite(fragment, 0).invoke()
}

/**
 * Asks a found player to be a friend (RequestWrapper.addFriend: a request the player sent is
 * accepted instead); [onDone] runs with the answer.
 */
fun addFriend(fragment: Fragment, onDone: () -> Unit, displayName: String, userId: String) {
    RequestWrapper.addFriend(fragment, displayName, userId) { onDone() }
}
