package nl.zalnovik.wordon.list.items

import air.com.flaregames.wordon.R

import android.view.View
import android.widget.CompoundButton

import androidx.appcompat.widget.SwitchCompat

import nl.zalnovik.wordon.list.interfaces.IListItemCallback

/**
 * A setting with an on/off switch. Flipping it stores the new value and runs the callback, which
 * reads it with getNewBooleanValue. theDelegate is the holder showing the row, while one does.
 */
class ListItemSwitch(label: String?, @JvmField var theValue: Boolean, callback: IListItemCallback?) :
    ListItem(R.layout.list_item_switch_label, null, null, 0, callback) {

    @JvmField var theNewValue: Boolean = theValue
    @JvmField var theInteractableFlag = true
    @JvmField var theDelegate: ListItemSwitchHolder? = null

    init {
        theLabel = label
    }

    fun getNewBooleanValue() = theNewValue

    /** Sets the value without running the callback, as when a change is refused. */
    fun setSwitch(value: Boolean) {
        theNewValue = value
        theDelegate?.let {
            if (it.theData === this) {
                it.theSwitch.setOnCheckedChangeListener(null)
                it.theSwitch.isChecked = value
                it.updateSwitchListener()
            }
        }
    }

    override fun createView(view: View): ListItemBaseHolder = ListItemSwitchHolder(view)
}

class ListItemSwitchHolder(view: View) : ListItemBaseHolder(view), CompoundButton.OnCheckedChangeListener {

    @JvmField val theSwitch: SwitchCompat = view.findViewById(R.id.list_item_switch)

    override fun process(data: ListItemBase) {
        theData = data
        val item = data as ListItemSwitch
        item.theDelegate = this
        theLabel?.text = item.theLabel
        theSwitch.setOnCheckedChangeListener(null)
        theSwitch.isChecked = item.theNewValue
        updateSwitchListener()
    }

    /** Listens to the switch while the item may still be changed; otherwise the switch is off-limits. */
    fun updateSwitchListener() {
        val item = theData as? ListItemSwitch ?: return
        theSwitch.isEnabled = item.theInteractableFlag
        theSwitch.setOnCheckedChangeListener(if (item.theInteractableFlag) this else null)
    }

    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        val item = theData as? ListItemSwitch ?: return
        item.theNewValue = checked
        item.theOnClickCallback?.listItemCallback(item)
    }

    override fun onViewHolderDetached() {
        (theData as? ListItemSwitch)?.let { if (it.theDelegate === this) it.theDelegate = null }
    }
}
