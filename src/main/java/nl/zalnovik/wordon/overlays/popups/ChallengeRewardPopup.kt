/*
 * Lets the player open a challenge reward chest, claim it from the server and then see the items
 * it held. onCreate maps the views of the shared reward layout onto the base popup's fields and
 * shows a closed chest that wobbles once a second. Both the chest and the button are wired to
 * onContinue, which sends the claim once. On success it stops the wobble, shows the open chest and
 * hands the received items to the base view. A failed claim dismisses the popup.
 */
package nl.zalnovik.wordon.overlays.popups

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils

import androidx.fragment.app.Fragment

import nl.zalnovik.wordon.R
import nl.zalnovik.wordon.databinding.PopupChallengeRewardBinding
import nl.zalnovik.wordon.game.Challenge
import nl.zalnovik.wordon.net.RequestWrapper
import nl.zalnovik.wordon.overlays.OverlayData
import nl.zalnovik.wordon.purchase.ShopManager
import nl.zalnovik.wordon.purchase.items.BuyableShopItem
import nl.zalnovik.wordon.purchase.items.LayoutShopItem
import nl.zalnovik.wordon.purchase.items.ShopItem

/**
 * reward selects the chest image: 1 is silver, 2 is gold and any other value is bronze.
 * challengeId is sent with the claim request.
 */
class ChallengeRewardPopup(
    fragment: Fragment,
    val challengeId: String,
    val reward: Int,
    val callbackCall: (Any?) -> Unit
) : BaseReceivedPopup(fragment) {

    val items = ArrayList<LayoutShopItem>()

    override fun createView(context: Context): OverlayData.OverlayView = ChallengeRewardPopupView(context)

    inner class ChallengeRewardPopupView(context: Context) : `BaseReceivedPopup$BaseReceivedPopupView`(this@ChallengeRewardPopup, context) {

        private val binding
            get() = theBinding as PopupChallengeRewardBinding

        private var theDidClaimSuccess = false

        // Single instance so the pending shake can be cancelled
        private val shakeTask = Runnable { shakeRunnable() }

        override fun addImage(index: Int, item: LayoutShopItem) {
            // No per-item image in this popup
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            theBinding = PopupChallengeRewardBinding.inflate(LayoutInflater.from(context))
            val binding = binding

            // Map this layout to the Popup Base Class (Dirty but fine)
            theImage = binding.imageItem
            theResultList = binding.popupResults
            theTextViewTitle = binding.textviewTitle
            theTextViewContent = binding.textviewContent
            theButtonContinue = binding.buttonContinue
            theBackgroundRays = binding.backgroundRays

            // These fields are set before super.onCreate, so the base view already holds this
            // layout's views when its onCreate runs.
            super.onCreate(savedInstanceState)

            theTextViewTitle.setText(Challenge.Reward.getName(reward))
            theTextViewContent.setText(R.string.popup_challenge_reward_tap_open)

            theImage.setOnClickListener(onContinue)
            theImage.setImageResource(getChestImage(reward, false))

            theButtonContinue.setOnClickListener(onContinue)
            theButtonContinue.setText(R.string.reward_claim_button_title)

            // Starts the wobble loop. Each call animates the chest and reposts shakeTask after
            // 1000 ms, so it repeats until the callbacks are removed.
            shakeRunnable()
        }

        private fun getChestImage(reward: Int, isOpen: Boolean) : Int {
            return when (reward) {
                1 -> if(isOpen) R.drawable.challenge_reward_open_silver else R.drawable.challenge_reward_closed_silver
                2 -> if(isOpen) R.drawable.challenge_reward_open_gold else R.drawable.challenge_reward_closed_gold
                else -> if(isOpen) R.drawable.challenge_reward_open_bronze else R.drawable.challenge_reward_closed_bronze
            }
        }

        private fun shakeRunnable() {
            theImage.startAnimation(AnimationUtils.loadAnimation(context, R.anim.wobble))
            // Posting the shared shakeTask rather than a new lambda lets
            // removeCallbacks(shakeTask) find and cancel the pending repeat.
            theHandler.postDelayed(shakeTask, 1000)
        }

        private val onContinue = View.OnClickListener {
            // Both handlers are swapped before the request is sent. A second tap on the chest then
            // does nothing, and a tap on the button closes the popup instead of claiming again.
            theImage.setOnClickListener(null)
            theButtonContinue.setOnClickListener(onCloseClick)

            RequestWrapper.claimChallengeReward(this@ChallengeRewardPopupView, challengeId) { response ->
                if(response.isSuccess) {
                    theDidClaimSuccess = true

                    var itemList = ArrayList<LayoutShopItem>()

                    // The response names one item id. A Package item lists further ids in its
                    // stringValue, separated by commas.
                    val shopItem = ShopManager.getInstance().getShopItemByItemId(response.data.optString("item")) as BuyableShopItem
                    when(shopItem.itemType) {
                        ShopItem.Type.Package -> {
                            // For example, a stringValue of "a,b" becomes the ids a and b, and the
                            // list gets both shop items instead of the package itself.
                            val ids = shopItem.stringValue.split(",").toTypedArray()
                            itemList = ShopManager.getInstance().getShopItemsByIdList(ids)
                        }
                        else -> itemList.add(shopItem)
                    }

                    // Cancels the pending wobble and clears the running animation. Resetting
                    // rotation to 0 leaves the open chest upright even if the wobble stopped
                    // mid-turn.
                    theHandler.removeCallbacks(shakeTask)
                    theImage.clearAnimation()
                    theImage.rotation = 0f
                    theImage.setImageResource(getChestImage(reward, true))

                    theButtonContinue.setText(R.string.button_continue)
                    theTextViewContent.setText(R.string.popup_challenge_reward_items)
                    // The items are added to the base view before showNextResult is called, so
                    // they are already in place when it runs.
                    addLayoutShopItems(itemList)
                    showNextResult()
                }
                else {
                    // A failed claim closes the popup without showing any items.
                    dismiss()
                }
            }
        }
    }
}
