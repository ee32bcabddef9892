package nl.zalnovik.wordon.list.items

import air.com.flaregames.wordon.R

import android.view.View

import nl.zalnovik.wordon.avatar.Avatar
import nl.zalnovik.wordon.list.interfaces.IListItemCallback

/** A friend: avatar and name; the "more" button (or a tap on the row) runs the callback. */
class ListItemFriend(@JvmField val id: String, @JvmField val displayName: String?, callback: IListItemCallback?) :
    ListItem(R.layout.list_item_friend, null, null, 0, callback) {

    init {
        theLabel = displayName
        // A friend's avatar shows whether the friend is on line.
        avatar = Avatar(id).apply { theShowPlayerStatus = true }
    }

    override fun createView(view: View): ListItemBaseHolder = ListItemFriendHolder(view)
}

class ListItemFriendHolder(view: View) : ListItemBaseHolder(view) {

    override fun process(data: ListItemBase) {
        super.process(data)
        theLabel?.text = data.theLabel
        theAvatarView?.update(data.avatar)
        itemView.findViewById<View>(R.id.list_item_button_more)?.setOnClickListener(this)
    }
}
