package nl.zalnovik.wordon.list.items

import air.com.flaregames.wordon.R

import android.view.View

import nl.zalnovik.wordon.avatar.Avatar
import nl.zalnovik.wordon.game.Player

/**
 * A player in a friend picker: avatar and name. A tap on the row runs theOnTap with the row's view,
 * whose tag is this item.
 */
class ListItemPlayer(@JvmField val player: Player, @JvmField val theOnTap: View.OnClickListener?) :
    ListItem(R.layout.list_item_player) {

    init {
        theLabel = player.displayName
        avatar = Avatar(player.id)
    }

    val theId: String get() = player.id

    override fun createView(view: View): ListItemBaseHolder = ListItemPlayerHolder(view)
}

class ListItemPlayerHolder(view: View) : ListItemBaseHolder(view) {

    override fun process(data: ListItemBase) {
        super.process(data)
        val item = data as ListItemPlayer
        theLabel?.text = item.theLabel
        theAvatarView?.update(item.avatar)
        itemView.tag = item
        itemView.setOnClickListener(item.theOnTap)
    }
}
