package nl.zalnovik.wordon.list.items

import air.com.flaregames.wordon.R

import android.text.format.DateUtils
import android.view.View
import android.widget.TextView

import java.util.Date

import nl.zalnovik.wordon.avatar.Avatar
import nl.zalnovik.wordon.chat.types.BaseChat
import nl.zalnovik.wordon.chat.types.GameUpdateChat
import nl.zalnovik.wordon.list.interfaces.IListItemCallback

/**
 * A chat row: a message bubble (its layout chosen by the chat entry), a time label, or a tappable
 * line (an alert, or an action such as loading earlier messages).
 */
class ListItemChat private constructor(
    layoutId: Int,
    text: String?,
    @JvmField val theChat: BaseChat?,
    @JvmField val theDate: Date?,
    @JvmField val theDisplayNameFlag: Boolean,
    callback: IListItemCallback?
) : ListItem(layoutId, null, null, 0, callback) {

    init {
        theLabel = text
    }

    constructor(text: String?, isAlert: Boolean, callback: IListItemCallback?) :
        this(if (isAlert) R.layout.list_item_chat_alert else R.layout.list_item_chat_action, text, null, null, false, callback)

    constructor(date: Date) : this(R.layout.list_item_chat_date, null, null, date, false, null)

    constructor(chat: BaseChat, displayNameFlag: Boolean) :
        this(chat.listItemType, chat.theText, chat, null, displayNameFlag, null)

    override fun createView(view: View): ListItemBaseHolder = ListItemChatHolder(view)
}

class ListItemChatHolder(view: View) : ListItemBaseHolder(view) {

    private val theSender: TextView? = view.findViewById(R.id.list_item_sender)

    override fun process(data: ListItemBase) {
        super.process(data)
        val item = data as ListItemChat
        val date = item.theDate
        theLabel?.text = if (date != null) DateUtils.formatDateTime(itemView.context, date.time,
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME)
            // A move shows its word and points, as the game's result reads a word with its score.
            else (item.theChat as? GameUpdateChat)?.let { getString(R.string.game_results_value, it.word, it.points).trim() } ?: item.theLabel
        val chat = item.theChat ?: return
        theAvatarView?.update(Avatar(chat.theSenderId))
        theSender?.let {
            it.text = chat.theSenderDisplayName
            it.visibility = if (item.theDisplayNameFlag) View.VISIBLE else View.GONE
        }
    }
}
