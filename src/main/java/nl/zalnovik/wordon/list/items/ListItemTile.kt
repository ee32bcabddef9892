package nl.zalnovik.wordon.list.items

import air.com.flaregames.wordon.R

import android.view.View

import nl.zalnovik.wordon.game.tile.TilesetManager
import nl.zalnovik.wordon.list.ListPickerView

/** A tile set in a tile picker, shown by its image; a tap goes to the picker, which selects it. */
class ListItemTile(@JvmField val tileId: Int, picker: ListPickerView) : ListItem(R.layout.list_item_tile, null, null, 0, picker) {

    override fun createView(view: View): ListItemBaseHolder = ListItemTileHolder(view)
}

class ListItemTileHolder(view: View) : ListItemBaseHolder(view) {

    override fun process(data: ListItemBase) {
        super.process(data)
        theImage?.setImageBitmap(TilesetManager.getInstance().getStyleById((data as ListItemTile).tileId).imageNormal)
    }
}
