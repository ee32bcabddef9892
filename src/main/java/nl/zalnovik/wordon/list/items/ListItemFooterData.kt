package nl.zalnovik.wordon.list.items

import air.com.flaregames.wordon.R

/** The empty row that closes a list (list_item_footer); the adapter keeps it last. */
class ListItemFooterData : ListItem(R.layout.list_item_footer)
