package nl.zalnovik.wordon.list.pickers

import android.content.Context
import android.util.AttributeSet

import nl.zalnovik.wordon.game.tile.TileStyle
import nl.zalnovik.wordon.game.tile.TilesetManager
import nl.zalnovik.wordon.list.ListPickerView
import nl.zalnovik.wordon.list.items.ListItemBase
import nl.zalnovik.wordon.list.items.ListItemTile
import nl.zalnovik.wordon.user.User
import nl.zalnovik.wordon.user.UserInfo

/** A horizontal picker of the active tile sets, starting on the player's last one. */
class TilePickerView(context: Context, attrs: AttributeSet?) : ListPickerView(context, attrs) {

    private var theSelectedValue: Int = (User.getInstance().theUserInfo as UserInfo).theLastTilesetId

    init {
        val styles = TilesetManager.getInstance().activeStyles
        val items = ArrayList<ListItemBase>()
        for (style in styles) items.add(ListItemTile((style as TileStyle).tilesetId, this))
        setData(items)
        setDelegate(BasePickerViewCallback(this))
        selectItemAtPosition(items.indexOfFirst { (it as ListItemTile).tileId == theSelectedValue }, false)
    }

    /** The picked tile set, taken once the tap has been handled. */
    fun listItemCallbackDelayed(item: ListItemBase) {
        theSelectedValue = (item as ListItemTile).tileId
    }

    fun getSelectedValue(): Int = theSelectedValue
}
