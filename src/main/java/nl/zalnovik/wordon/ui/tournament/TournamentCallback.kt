/*
 * Routes taps on the tournament screen's list, and server replies to tournament requests, back
 * into TournamentFragment. The constructor's kind picks the branch in each method. As a list
 * callback, kind 0 opens the friend invite screen and any other kind handles a tapped day row. As
 * a request callback, kind 0 handles a skill reward claim, 1 a casual continue, and any other kind
 * a leave request. Each response branch first removes the loader the fragment presented before
 * sending. It then shows a reward or error popup, hands success to finishTournament, or pops the
 * back stack, reading the fragment's shared theTournamentData and _binding along the way.
 */
package nl.zalnovik.wordon.ui.tournament

import air.com.flaregames.wordon.R

import androidx.navigation.fragment.findNavController

import kotlin.collections.ArrayList

import nl.zalnovik.wordon.game.Opponent
import nl.zalnovik.wordon.list.interfaces.IListItemCallback
import nl.zalnovik.wordon.list.items.ListItemBase
import nl.zalnovik.wordon.list.items.ListItemTournamentDetail
import nl.zalnovik.wordon.net.commData.Response
import nl.zalnovik.wordon.net.interfaces.IRequestCallback
import nl.zalnovik.wordon.overlays.popups.AlertPopup
import nl.zalnovik.wordon.overlays.popups.TournamentRewardPopup
import nl.zalnovik.wordon.purchase.ShopManager
import nl.zalnovik.wordon.purchase.items.BuyableShopItem
import nl.zalnovik.wordon.purchase.items.LayoutShopItem
import nl.zalnovik.wordon.utils.RewardCallback
import nl.zalnovik.wordon.utils.safeNavigate

/**
 * List item and request callbacks for [TournamentFragment].
 */
class TournamentCallback(private val fragment: TournamentFragment, private val kind: Int) : IListItemCallback, IRequestCallback
{
    // Called by the ranking header's add-friend button (kind 0) or by a day row (other kinds);
    // item is only read in the day branch, where it must be a ListItemTournamentDetail.
    override fun listItemCallback(item: ListItemBase?)
    {
        when (kind)
        {
            0 -> // On friend add button (casual).
            {
                // Collects the id of every player already in the tournament and passes them as an
                // array, together with the tournament's object id, to the invite destination.
                val blackList = ArrayList<String>()
                for (p in fragment.theTournamentData!!.thePlayerList.values)
                {
                    blackList.add((p as Opponent).id)
                }
                fragment.findNavController().safeNavigate(
                    TournamentFragmentDirections.tournamentToInviteTournament(
                        fragment.theTournamentData!!.theObjectId,
                        blackList.toTypedArray()
                    )
                )
            }

            else -> // On tournament day.
            {
                val detail = item as ListItemTournamentDetail
                val playable = detail.day == fragment.theTournamentData!!.getCurrentDay() // Only the current day is playable.
                // A plain tap on the current day with an active game opens the game, while a long
                // press or a missing active game falls through to the details check. Example with
                // current day 2: a tap on day 2 with a game plays it, a long press on day 2 or any
                // tap on day 1 opens details, and day 3 does nothing.
                if (!detail.theLongPressed && playable && detail.tournamentInfo.getActiveGame() != null)
                {
                    // Playing a tournament word.
                    fragment.findNavController().safeNavigate(
                        TournamentFragmentDirections.tournamentToTournamentGame(
                            fragment.theTournamentId
                        )
                    )
                }
                else if (detail.day <= fragment.theTournamentData!!.getCurrentDay())
                {
                    // Opening day details.
                    val day = detail.day
                    fragment.findNavController().safeNavigate(
                        TournamentFragmentDirections.tournamentToTournamentDatails(
                            fragment.theTournamentData!!.theObjectId, day
                        )
                    )
                }
            }
        }
    }

    // Handles the reply to whichever request was sent with this callback, so the kind must match
    // the request; continue and leave share the same success path through finishTournament.
    override fun onResponse(response: Response)
    {
        when (kind)
        {
            0 -> // Claim tournament rewards.
            {
                // The loader is removed before the tournament data check, so it is cleared even
                // when the data is gone and no popup follows.
                fragment.removeLoader()

                val tournamentData = fragment.theTournamentData
                if (tournamentData != null)
                {
                    // A reply only counts as a reward when it succeeds and carries a rank;
                    // anything else, including a success without rank, shows the failure popup.
                    if (response.isSuccess() && response.theData.has("rank")) // Request valid. Show rewards.
                    {
                        // Disables the action button before the popup appears, so onActionButton
                        // cannot send a second claim from it.
                        fragment._binding!!.actionButton.isEnabled = false
                        val maxIndex = tournamentData.theMaxPlayerCount - 1
                        // rank is zero-based; if its value is not an int, optInt falls back to
                        // last place. Example: theMaxPlayerCount 8 gives maxIndex 7, which the
                        // title shows as place 8.
                        val index = response.theData.optInt("rank", maxIndex)
                        val itemId = response.theData.optString("item")
                        val shopItem = ShopManager.getInstance().getShopItemByItemId(itemId) as? BuyableShopItem
                        var rewardItems = ArrayList<LayoutShopItem>()
                        if (shopItem != null)
                        {
                            // For a shop item of type 4, its string value is read as a
                            // comma-separated id list and each id is looked up as a reward item;
                            // any other type is rewarded as the item itself.
                            if (shopItem.theItemType == 4)
                            {
                                val data = shopItem.getStringValue()
                                val items = data.split(",").toTypedArray()
                                rewardItems = ShopManager.getInstance().getShopItemsByIdList(items)
                            }
                            else
                            {
                                rewardItems.add(shopItem)
                            }
                        }
                        else // Positional coin reward.
                        {
                            // With no matching shop item, the reward is coins from the coins field
                            // (0 when absent), wrapped in a locally built shop item whose title
                            // and description both carry the amount.
                            val reward = response.theData.optInt("coins", 0)
                            val coinsItem = BuyableShopItem(
                                "dummy_coins_item",
                                "coins",
                                reward,
                                fragment.getString(R.string.popup_tournament_reward_coins, reward.toString()),
                                fragment.getString(R.string.popup_tournament_reward_coins, reward.toString()),
                                2,
                                6,
                                "dummy_product",
                                ""
                            )
                            rewardItems.add(coinsItem)
                        }
                        // The title shows the one-based place, so rank 0 reads as 1.
                        val title = fragment.getString(R.string.popup_tournament_reward_title, (index + 1).toString())
                        val message = fragment.getString(R.string.popup_tournament_reward_package_message)

                        // The popup gets the zero-based index and the reward items, and the
                        // RewardCallback carries the full response onward.
                        TournamentRewardPopup(fragment, title, message, index, rewardItems, RewardCallback(
                            14, fragment, response
                        )).show()
                    }
                    else
                    {
                        // Request invalid.
                        val title: String? = fragment.getString(R.string.popup_tournament_reward_failed_title)
                        val message: String? = fragment.getString(R.string.popup_tournament_reward_failed_message)
                        val button: String? = fragment.getString(R.string.button_okay)

                        AlertPopup
                            .withSingleButton(fragment, title, message, button, false, null)
                            .show()
                    }
                }
            }

            1 ->
            { // Continuing (casual).
                fragment.removeLoader()

                // On success finishTournament takes over, which for a casual tournament switches
                // the fragment to the id returned by the server.
                if (response.isSuccess())
                {
                    fragment.finishTournament(response)
                }
                else
                {
                    // Error codes 5, 6 and 8 each get their own popup (already playing, not found,
                    // full); any other code shows the generic join failure popup.
                    when (response.theErrorCode)
                    {
                        5 ->
                        {
                            AlertPopup.withSingleButton(fragment,
                                fragment.getString(R.string.popup_join_tournament_already_playing_title),
                                fragment.getString(R.string.popup_join_tournament_already_playing_message),
                                fragment.getString(R.string.button_okay),
                                false, null
                            )
                                .show()
                        }

                        6 ->
                        {
                            AlertPopup.withSingleButton(fragment,
                                fragment.getString(R.string.popup_join_tournament_not_found_title),
                                fragment.getString(R.string.popup_join_tournament_not_found_message),
                                fragment.getString(R.string.button_okay),
                                false, null
                            )
                                .show()
                        }

                        8 ->
                        {
                            AlertPopup.withSingleButton(fragment,
                                fragment.getString(R.string.popup_join_tournament_full_title),
                                fragment.getString(R.string.popup_join_tournament_full_message),
                                fragment.getString(R.string.button_okay),
                                false, null
                            )
                                .show()
                        }

                        else ->
                        {
                            AlertPopup.withSingleButton(fragment,
                                fragment.getString(R.string.popup_join_tournament_failed_title),
                                fragment.getString(R.string.popup_join_tournament_failed_message),
                                fragment.getString(R.string.button_okay),
                                false, null
                            )
                                .show()
                        }
                    }
                    // Every failure, whatever its code, ends by popping this screen right after
                    // its popup is shown.
                    fragment.findNavController().popBackStack()
                }
            }

            else ->
            { // Leaving friend tournament.
                fragment.removeLoader()

                // Same success path as a casual continue, through finishTournament.
                if (response.isSuccess())
                {
                    fragment.finishTournament(response)
                }
                else
                {
                    // There was an error leaving the game.
                    if (fragment.theTournamentData != null)
                    {
                        val title = fragment.getString(R.string.popup_leave_tournament_failed_title)
                        // The failure message needs theObjectName, so the popup is skipped when
                        // the tournament data is gone; the screen is popped either way.
                        val message = fragment.getString(R.string.popup_leave_tournament_failed_message, fragment.theTournamentData!!.theObjectName)
                        val button = fragment.getString(R.string.button_alright)

                        AlertPopup.withSingleButton(fragment, title, message, button, true, null)
                            .show()
                    }
                    fragment.findNavController().popBackStack()
                }
            }
        }
    }
}
