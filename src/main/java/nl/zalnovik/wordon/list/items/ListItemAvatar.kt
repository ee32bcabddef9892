package nl.zalnovik.wordon.list.items

import air.com.flaregames.wordon.R

import android.view.View

import nl.zalnovik.wordon.avatar.Avatar
import nl.zalnovik.wordon.interfaces.ICallbackResult
import nl.zalnovik.wordon.list.interfaces.IListItemCallback

/**
 * A player row: avatar, name and, where a sub label is given, a button with that label. A row made
 * with theAdapterObject hands its button tap to it as a Pair of (result callback, this row); a
 * result of true marks the row done (button disabled).
 */
class ListItemAvatar(
    @JvmField val theAvatar: Avatar,
    label: String?,
    @JvmField val theSubLabel: String? = null,
    @JvmField var theEnabled: Boolean = true,
    callback: IListItemCallback? = null
) : ListItem(if (theSubLabel.isNullOrEmpty()) R.layout.list_item_avatar_description else R.layout.list_item_avatar_label_button, null, null, 0, callback) {

    @JvmField var theAdapterObject: ICallbackResult<Any?>? = null

    init {
        theLabel = label
        avatar = theAvatar
    }

    constructor(theAvatar: Avatar, label: String?, theSubLabel: String?, callback: IListItemCallback?) :
        this(theAvatar, label, theSubLabel, true, callback)

    // The callback comes last, so that a row's trailing lambda is its IListItemCallback (this
    // constructor needs theAdapterObject named or given before it).
    @Suppress("UNCHECKED_CAST")
    constructor(theAvatar: Avatar, label: String?, theSubLabel: String? = null, theEnabled: Boolean = true, theAdapterObject: ICallbackResult<*>, callback: IListItemCallback? = null) :
        this(theAvatar, label, theSubLabel, theEnabled, callback) {
        this.theAdapterObject = theAdapterObject as ICallbackResult<Any?>
    }

    val label: String? get() = theLabel

    override fun createView(view: View): ListItemBaseHolder = ListItemAvatarHolder(view)
}

class ListItemAvatarHolder(view: View) : ListItemBaseHolder(view) {

    override fun process(data: ListItemBase) {
        super.process(data)
        val item = data as ListItemAvatar
        theAvatarView?.update(item.theAvatar)
        theLabel?.text = item.theLabel
        theDescription?.text = if (theButton == null) item.theSubLabel else null
        theButton?.let {
            it.text = item.theSubLabel
            it.isEnabled = item.theEnabled
            it.setOnClickListener { _ ->
                val adapterObject = item.theAdapterObject
                if (adapterObject != null) {
                    adapterObject.invoke(Pair(ICallbackResult<Boolean> { done ->
                        if (done) {
                            item.theEnabled = false
                            if (theData === item) it.isEnabled = false
                        }
                    }, item))
                } else {
                    onClick(it)
                }
            }
        }
    }
}
