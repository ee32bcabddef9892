package nl.zalnovik.wordon.ui.profile

import air.com.flaregames.wordon.R
import nl.zalnovik.wordon.list.items.ListItemSwitch
import nl.zalnovik.wordon.overlays.popups.AlertPopup
import nl.zalnovik.wordon.players.ManagedPlayerList
import nl.zalnovik.wordon.social.Social

/**
 * The block switch's answer (VisitUrlAction kind 9): the loader goes and the switch shows whether
 * the player is blocked now; 1 the change went through, 0 it failed, a friend cannot be blocked (2)
 * and a full block list refuses (3).
 */
class ProfileBlockCallback(
    private val fragment: ProfileFragment,
    private val item: ListItemSwitch
) : `ProfileFragment$$ExternalSyntheticLambda3` {
    override fun invoke(result: Any?) {
        if (!fragment.isAdded) return
        fragment.removeLoader()
        // The switch shows the block list as it is now, whatever the answer.
        item.setSwitch((Social.getInstance().theBlockedUsers as ManagedPlayerList).contains(fragment.theId))
        when (result as Int?) {
            1 -> {}
            2 -> AlertPopup.withSingleButton(fragment, fragment.getString(R.string.profile_block_friend_title),
                fragment.getString(R.string.profile_block_friend_message, fragment.theDisplayName),
                fragment.getString(R.string.button_okay)).show()
            3 -> AlertPopup.withSingleButton(fragment, fragment.getString(R.string.line_limit_reached),
                fragment.getString(R.string.profile_block_failed_message), fragment.getString(R.string.button_okay)).show()
            else -> AlertPopup.withSingleButton(fragment, fragment.getString(R.string.profile_block_failed_title),
                fragment.getString(R.string.profile_block_failed_message), fragment.getString(R.string.button_okay)).show()
        }
    }
}
