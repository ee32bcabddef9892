package nl.zalnovik.wordon.ui.settings

import air.com.flaregames.wordon.R
import nl.zalnovik.wordon.interfaces.ICallbackResult
import nl.zalnovik.wordon.list.items.ListItemBase
import nl.zalnovik.wordon.overlays.popups.AlertPopup
import nl.zalnovik.wordon.ui.fragments.ScreenFragment
import nl.zalnovik.wordon.ui.tournament.InviteTournamentFragment

/**
 * The answer to removing a player from a list. kind 0: the block list's unblock (true when the
 * player left the list, which is rebuilt); kind 1: a tournament invite sent from the invite
 * search (a failure asks to try again).
 */
class BlockListRemoveCallback(val fragment: Any, val item: ListItemBase, val kind: Int) : ICallbackResult<Boolean> {
    override fun invoke(result: Boolean) {
        when (kind) {
            0 -> {
                val blockList = fragment as BlockListFragment
                if (!blockList.isAdded) return
                blockList.removeLoader()
                if (result) {
                    blockList.buildList()
                } else {
                    AlertPopup.withSingleButton(blockList, blockList.getString(R.string.popup_friendlist_edit_failed_title),
                        blockList.getString(R.string.popup_friendlist_edit_failed_message), blockList.getString(R.string.button_okay)).show()
                }
            }
            else -> {
                val search = fragment as InviteTournamentFragment.InviteTournamentSearchFragment
                val screen: ScreenFragment? = search.fragment
                screen?.removeLoader()
                if (!result && search.isAdded) {
                    AlertPopup.withSingleButton(search, search.getString(R.string.popup_invite_try_again_title),
                        search.getString(R.string.popup_invite_tournament_failed_message), search.getString(R.string.button_okay)).show()
                }
            }
        }
    }
}
