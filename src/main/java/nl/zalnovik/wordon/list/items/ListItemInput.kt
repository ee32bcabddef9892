/*
 * Builds an editable form row and keeps what the player types on the item, so the edit survives
 * view recycling. The holder binds the label, length limit, hint, input type and text, then writes
 * each edit back to the bound item's theNewValue.
 */
package nl.zalnovik.wordon.list.items

import air.com.flaregames.wordon.R

import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

/**
 * A form field: label, the stored value and the value typed since (theNewValue, null until the
 * player types), read back by the adapter under theFormElementId.
 */
class ListItemInput(
    @JvmField val theMaxLength: Int,
    label: String?,
    @JvmField val theValue: String?,
    @JvmField val theHint: String?,
    @JvmField val theFormElementId: String
) : ListItem(R.layout.list_item_input_label) {

    @JvmField var theNewValue: String? = null

    init {
        theLabel = label
    }

    /** The display name field of the profile. */
    constructor(label: String?, value: String?) : this(96, label, value, "", "displayName")

    override fun createView(view: View): ListItemBaseHolder = ListItemInputHolder(view)
}

class ListItemInputHolder(view: View) : ListItemBaseHolder(view), TextWatcher {

    private val theInput: EditText = view.findViewById(R.id.list_item_input)

    override fun process(data: ListItemBase) {
        // The watcher is detached before rebinding so that setText below can't copy the shown
        // value into theNewValue, which would make an untouched field look edited.
        theInput.removeTextChangedListener(this)
        super.process(data)
        val item = data as ListItemInput
        theLabel?.text = item.theLabel
        theInput.filters = arrayOf(InputFilter.LengthFilter(item.theMaxLength))
        theInput.hint = item.theHint
        // Any id starting with "password" gets a masked field; every other id gets plain text.
        theInput.inputType = if (item.theFormElementId.startsWith("password"))
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        else InputType.TYPE_CLASS_TEXT
        // A value typed earlier wins over the stored one, so a row scrolled away and back keeps
        // the player's edit.
        theInput.setText(item.theNewValue ?: item.theValue)
        theInput.addTextChangedListener(this)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        (theData as? ListItemInput)?.theNewValue = s?.toString()
    }
}
