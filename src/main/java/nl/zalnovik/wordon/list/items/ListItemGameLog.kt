/*
 * Builds one round of the game log from the player's id and that round's chat entries. It takes
 * the first entry sent by the player and the first sent by anyone else, and the holder writes each
 * side's word and score into its own pair of text views.
 */
package nl.zalnovik.wordon.list.items

import air.com.flaregames.wordon.R

import android.view.View
import android.widget.TextView

import nl.zalnovik.wordon.chat.types.BaseChat
import nl.zalnovik.wordon.chat.types.GameUpdateChat

/** A round of the game log: the player's move beside the opponent's (either may be missing). */
class ListItemGameLog(userId: String, chats: List<*>) : ListItem(R.layout.list_item_end_game_play_result) {

    /**
     * Every element must be a BaseChat or the cast throws. An empty list leaves both sides null.
     */
    @JvmField val theYourData: BaseChat? = chats.firstOrNull { (it as BaseChat).theSenderId == userId } as BaseChat?
    @JvmField val theOtherData: BaseChat? = chats.firstOrNull { (it as BaseChat).theSenderId != userId } as BaseChat?

    override fun createView(view: View): ListItemBaseHolder = ListItemGameLogHolder(view)
}

class ListItemGameLogHolder(view: View) : ListItemBaseHolder(view) {

    private val theYourWord: TextView = view.findViewById(R.id.your_word)
    private val theYourScore: TextView = view.findViewById(R.id.your_score)
    private val theOtherWord: TextView = view.findViewById(R.id.other_word)
    private val theOtherScore: TextView = view.findViewById(R.id.other_score)

    private fun show(chat: BaseChat?, word: TextView, score: TextView) {
        // A game move shows its word and points. Any other chat shows its text with an empty
        // score, and a missing side clears both views.
        word.text = if (chat is GameUpdateChat) chat.word else chat?.theText
        score.text = if (chat is GameUpdateChat) chat.points.toString() else null
    }

    override fun process(data: ListItemBase) {
        super.process(data)
        val item = data as ListItemGameLog
        show(item.theYourData, theYourWord, theYourScore)
        show(item.theOtherData, theOtherWord, theOtherScore)
    }
}
