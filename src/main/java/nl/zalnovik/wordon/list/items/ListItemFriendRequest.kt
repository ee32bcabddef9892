/*
 * Builds a friend request row whose label and avatar come from the request. The row has no tap
 * callback of its own, so the base holder leaves it untappable. The holder wires the accept,
 * decline and cancel buttons straight to the item's two callbacks.
 */
package nl.zalnovik.wordon.list.items

import air.com.flaregames.wordon.R

import android.view.View

import nl.zalnovik.wordon.avatar.Avatar
import nl.zalnovik.wordon.list.interfaces.IListItemCallback
import nl.zalnovik.wordon.social.FriendRequest

/**
 * A friend request. A received one shows accept and decline; a sent one (no accept callback) shows
 * only cancel, which runs the decline callback.
 */
class ListItemFriendRequest(
    @JvmField val friendRequest: FriendRequest,
    @JvmField val theAcceptCallback: IListItemCallback?,
    @JvmField val theDeclineCallback: IListItemCallback?
) : ListItem(R.layout.list_item_friend_request) {

    init {
        theLabel = friendRequest.displayName
        avatar = Avatar(friendRequest.userId, friendRequest.borderId)
    }

    override fun createView(view: View): ListItemBaseHolder = ListItemFriendRequestHolder(view)
}

class ListItemFriendRequestHolder(view: View) : ListItemBaseHolder(view) {

    /**
     * All three buttons are held as non-null views, so the layout must contain each of them.
     */
    private val theAccept: View = view.findViewById(R.id.list_item_button_accept)
    private val theDecline: View = view.findViewById(R.id.list_item_button_decline)
    private val theCancel: View = view.findViewById(R.id.list_item_button_cancel)

    override fun process(data: ListItemBase) {
        super.process(data)
        val item = data as ListItemFriendRequest
        theLabel?.text = item.theLabel
        theAvatarView?.update(item.avatar)
        // Whether a request counts as received rests only on the accept callback being set. A row
        // with neither callback shows cancel, and cancel then does nothing.
        val received = item.theAcceptCallback != null
        theAccept.visibility = if (received) View.VISIBLE else View.GONE
        theDecline.visibility = if (received) View.VISIBLE else View.GONE
        theCancel.visibility = if (received) View.GONE else View.VISIBLE
        // Listeners are set again on every bind, so a reused holder calls back with the item it
        // now shows.
        theAccept.setOnClickListener { item.theAcceptCallback?.listItemCallback(item) }
        val decline = View.OnClickListener { item.theDeclineCallback?.listItemCallback(item) }
        theDecline.setOnClickListener(decline)
        theCancel.setOnClickListener(decline)
    }
}
