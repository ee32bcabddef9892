/*
 * Builds a flag row for a dictionary or a language. The private constructor gets exactly one of
 * the two ids through the public constructors, and the picker is the row's callback, so the base
 * holder hands taps to it.
 */
package nl.zalnovik.wordon.list.items

import air.com.flaregames.wordon.R

import android.view.View

import nl.zalnovik.wordon.Language
import nl.zalnovik.wordon.game.WordList
import nl.zalnovik.wordon.list.ListPickerView

/** A flag in a language or dictionary picker; a tap goes to the picker, which selects it. */
class ListItemFlag private constructor(
    @JvmField val dictionaryId: WordList.DictionaryId?,
    @JvmField val languageId: Language.Id?,
    picker: ListPickerView
) : ListItem(R.layout.list_item_flag, null, null, 0, picker) {

    constructor(dictionaryId: WordList.DictionaryId, picker: ListPickerView) : this(dictionaryId, null, picker)

    constructor(languageId: Language.Id, picker: ListPickerView) : this(null, languageId, picker)

    /**
     * A dictionary id wins; otherwise the language id must be set, which both public constructors
     * ensure.
     */
    val icon: Int get() = dictionaryId?.icon ?: languageId!!.icon

    override fun createView(view: View): ListItemBaseHolder = ListItemFlagHolder(view)
}

class ListItemFlagHolder(view: View) : ListItemBaseHolder(view) {

    override fun process(data: ListItemBase) {
        super.process(data)
        theIcon?.setImageResource((data as ListItemFlag).icon)
    }
}
