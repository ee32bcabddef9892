package unnamed

import air.com.flaregames.wordon.R
import nl.zalnovik.wordon.broadcasters.LocalBroadcast
import nl.zalnovik.wordon.interfaces.ICallbackCall
import nl.zalnovik.wordon.net.NetRequestHandler
import nl.zalnovik.wordon.net.commData.Response
import nl.zalnovik.wordon.net.interfaces.IRequestCallback
import nl.zalnovik.wordon.overlays.popups.`BattleQueueFriendPopup$BattleQueueFriendPopupView`
import nl.zalnovik.wordon.overlays.popups.BattleQueueFriendPopup
import nl.zalnovik.wordon.overlays.popups.ChallengeRewardPopup
import nl.zalnovik.wordon.overlays.popups.GiftReceivedPopup
import nl.zalnovik.wordon.overview.OverviewDataManager
import nl.zalnovik.wordon.purchase.ShopManager
import nl.zalnovik.wordon.purchase.items.BuyableShopItem
import nl.zalnovik.wordon.purchase.items.LayoutShopItem
import nl.zalnovik.wordon.purchase.items.ShopItem
import nl.zalnovik.wordon.social.`FriendService$PlayerConnectionStatus`
import nl.zalnovik.wordon.social.FriendService
import nl.zalnovik.wordon.social.Social

/**
 * The app's answer handlers that the code names FriendsFragment$$ExternalSyntheticLambda2 (kind,
 * first, second), also called FriendsFragmentLambda2: 24 a queued request's answer goes to its
 * callback and the net handler's queues move on; 26 a battle invite to a friend that failed waits for
 * the friend to come online, or ends the popup; 27 a claimed challenge reward opens its chest and
 * lists the items; 28 the unseen-chat counts of the versus games.
 */
class `FriendsFragment$$ExternalSyntheticLambda2`(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : IRequestCallback {

    override fun onResponse(response: Response) {
        when (kind) {
            24 -> {
                (second as IRequestCallback?)?.onResponse(response)
                (first as NetRequestHandler).processQueues()
            }
            26 -> {
                val view = first as `BattleQueueFriendPopup$BattleQueueFriendPopupView`
                val popup = second as BattleQueueFriendPopup
                if (!response.isSuccess) {
                    // An offline friend gets the invite again once online (the view's status receiver).
                    val status = (Social.getInstance().theFriends as FriendService).getPlayerConnectionStatus(popup.friendId)
                    if (status != `FriendService$PlayerConnectionStatus`.Online) {
                        popup.friendIsOffline = true
                    } else {
                        view.abort(
                            view.context.getString(R.string.popup_battle_queue_failed_title),
                            view.context.getString(R.string.popup_battle_queue_failed_message),
                            false
                        )
                    }
                }
            }
            27 -> {
                val view = first as ChallengeRewardPopup.ChallengeRewardPopupView
                val popup = second as GiftReceivedPopup
                if (response.isSuccess) {
                    // A package stands for the items whose ids it lists.
                    val shopItem = ShopManager.getInstance().getShopItemByItemId(response.theData.optString("item")) as BuyableShopItem
                    val items = if (shopItem.itemType == ShopItem.Type.Package) {
                        ShopManager.getInstance().getShopItemsByIdList(shopItem.stringValue.split(",").toTypedArray())
                    } else {
                        arrayListOf<LayoutShopItem>(shopItem)
                    }
                    view.theImage.clearAnimation()
                    view.theImage.rotation = 0f
                    view.theImage.setImageResource(
                        when (popup.multiplier) {
                            1 -> R.drawable.challenge_reward_open_silver
                            2 -> R.drawable.challenge_reward_open_gold
                            else -> R.drawable.challenge_reward_open_bronze
                        }
                    )
                    view.theButtonContinue.setText(R.string.button_continue)
                    view.theTextViewContent.setText(R.string.popup_challenge_reward_items)
                    view.addLayoutShopItems(items)
                    view.showNextResult()
                } else {
                    view.dismiss()
                }
            }
            else -> {
                val overview = first as OverviewDataManager
                // The answer holds the unseen count of each chat asked about ("list": chat id to
                // count) and the chat-unseen hash and count ("co") the next login compares.
                if (response.isSuccess) {
                    val counts = response.theData.optJSONObject("list")
                    if (counts != null) {
                        for (chatId in counts.keys()) {
                            overview.getObjectByChatId(chatId)?.setUnseenChat(counts.optInt(chatId, 0))
                        }
                    }
                    val co = response.theData.optJSONObject("co")
                    if (co != null) {
                        overview.theChatUnseenHash = co.optString("hash")
                        overview.theChatUnseenModCount = co.optInt("c")
                    }
                    overview.save()
                    LocalBroadcast.sendBroadcast("WordOnOverviewDidUpdate")
                }
                (second as ICallbackCall?)?.invoke()
            }
        }
    }
}
