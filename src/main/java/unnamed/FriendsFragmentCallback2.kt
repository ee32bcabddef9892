package unnamed

import air.com.flaregames.wordon.R
import nl.zalnovik.wordon.list.items.ListItemFriendRequest
import nl.zalnovik.wordon.net.commData.Response
import nl.zalnovik.wordon.net.interfaces.IRequestCallback
import nl.zalnovik.wordon.overlays.popups.AlertPopup

/**
 * The answer to an accepted friend request in the requests list (kind 2). The friend service has
 * already added the friend and dropped the request, and the list rebuilds on its update; a failure
 * is told, as for a declined request.
 */
class FriendsFragmentCallback2(
    @JvmField val kind: Int,
    @JvmField val fragment: RequestsFragment,
    @JvmField val item: ListItemFriendRequest
) : IRequestCallback {

    override fun onResponse(response: Response) {
        if (!response.isSuccess) {
            AlertPopup.withSingleButton(
                fragment,
                fragment.getString(R.string.popup_friendlist_edit_failed_title),
                fragment.getString(R.string.popup_friendlist_edit_failed_message),
                fragment.getString(R.string.button_okay)
            ).show()
        }
    }
}
