/*
 * Shows the coins earned in a battle and hands them to the player. The reward counts arrive as
 * JSON in the navigation arguments, and onCreateView turns the coin total into at most ten stacked
 * coin images. Once the header animation ends, addNextCoin drops those images in one by one and
 * then enables the claim button. A claim tap either plays a rewarded video, whose result is acted
 * on in onResume, or calls claimReward directly. After the server confirms, the app bar balance is
 * rolled back by the reward, and consumeNextCoin removes the images from the top, crediting each
 * one, before the screen pops itself off the back stack.
 */
package nl.zalnovik.wordon.ui.battle

import air.com.flaregames.wordon.R

import android.animation.Animator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.min

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import nl.zalnovik.wordon.AppStats
import nl.zalnovik.wordon.ads.AdManager
import nl.zalnovik.wordon.databinding.ScreenWelcomeBinding
import nl.zalnovik.wordon.listeners.AnimatorEndListener
import nl.zalnovik.wordon.net.RequestWrapper
import nl.zalnovik.wordon.net.commData.Request
import nl.zalnovik.wordon.net.commData.Response
import nl.zalnovik.wordon.overlays.OverlayAction
import nl.zalnovik.wordon.overlays.popups.AlertPopup
import nl.zalnovik.wordon.ui.components.AppBar
import nl.zalnovik.wordon.ui.components.HBButton
import nl.zalnovik.wordon.ui.components.HBTextView
import nl.zalnovik.wordon.ui.fragments.ScreenFragment
import nl.zalnovik.wordon.user.RemoteUser
import nl.zalnovik.wordon.user.User
import nl.zalnovik.wordon.user.inventory.Inventory
import nl.zalnovik.wordon.utils.Util

import okio._UtilKt

import org.json.JSONObject

class BattleRewardFragment : ScreenFragment() {
    @JvmField var _binding: ScreenWelcomeBinding? = null
    /**
     * Nominal coins per image; a reward larger than MAX_COIN_IMAGES times this value makes each
     * image worth more instead of adding images.
     */
    private val DEFAULT_COIN_WORTH = 2
    private val MAX_COIN_IMAGES = 10

    /**
     * Sum of match and round coins; it also decides whether a claim tap claims or just leaves.
     */
    private var theTotalCoinReward: Int = 0
    private var theTotalRewardImagesNeeded: Int = 0
    /**
     * Coins one image stands for, the total divided by the image count; it may be fractional.
     */
    private var theScaledCoinWorth: Double = 0.0

    /**
     * Set by the rewarded video callback; onResume claims once it is true, and a later tap claims
     * without showing another video.
     */
    private var theHasWatchedAd: Boolean = false
    /**
     * Set before the claim request is sent, so the request goes out once and the exit popup is no
     * longer shown.
     */
    private var theHasClaimedReward: Boolean = false
    /**
     * Coin images in stacking order: addNextCoin appends and consumeNextCoin removes from the end,
     * so the top coin goes first.
     */
    private val theAddedImageRewards = ArrayList<ImageView>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args: BattleRewardFragmentArgs by navArgs()

        val view = inflater.inflate(R.layout.screen_battle_reward, container, false)

        // thrown when a required child view is missing from the layout
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each required child is looked up once; a missing one throws with its resource name
        // instead of failing later.
        val actionBar = _UtilKt.findChildViewById(R.id.action_bar, view) as FrameLayout?
            ?: throw missingView(R.id.action_bar)
        val appBar = _UtilKt.findChildViewById(R.id.appbar, view) as AppBar?
            ?: throw missingView(R.id.appbar)
        val buttonClaim = _UtilKt.findChildViewById(R.id.button_claim, view) as HBButton?
            ?: throw missingView(R.id.button_claim)
        val coinRewards = _UtilKt.findChildViewById(R.id.coin_rewards, view) as ConstraintLayout?
            ?: throw missingView(R.id.coin_rewards)
        val containerMatches = _UtilKt.findChildViewById(R.id.container_matches, view) as LinearLayout?
            ?: throw missingView(R.id.container_matches)
        val containerReward = _UtilKt.findChildViewById(R.id.container_reward, view) as ConstraintLayout?
            ?: throw missingView(R.id.container_reward)
        val containerRounds = _UtilKt.findChildViewById(R.id.container_rounds, view) as LinearLayout?
            ?: throw missingView(R.id.container_rounds)
        val imageReward = _UtilKt.findChildViewById(R.id.image_reward, view) as AppCompatImageView?
            ?: throw missingView(R.id.image_reward)
        // The two title labels are only checked for presence; they are not passed into the
        // binding.
        _UtilKt.findChildViewById(R.id.label_matches_title, view) as HBTextView?
            ?: throw missingView(R.id.label_matches_title)
        val labelMatchesValue = _UtilKt.findChildViewById(R.id.label_matches_value, view) as HBTextView?
            ?: throw missingView(R.id.label_matches_value)
        val labelReward = _UtilKt.findChildViewById(R.id.label_reward, view) as HBTextView?
            ?: throw missingView(R.id.label_reward)
        _UtilKt.findChildViewById(R.id.label_rounds_title, view) as HBTextView?
            ?: throw missingView(R.id.label_rounds_title)
        val labelRoundsValue = _UtilKt.findChildViewById(R.id.label_rounds_value, view) as HBTextView?
            ?: throw missingView(R.id.label_rounds_value)

        _binding = ScreenWelcomeBinding(
            view as ConstraintLayout, actionBar, appBar, buttonClaim, coinRewards, containerMatches,
            containerReward, containerRounds, imageReward, labelMatchesValue, labelReward, labelRoundsValue
        )

        // consumeNextCoin and claimReward update the shown coin balance through appbar, so it must
        // be set before either runs.
        appbar = appBar
        appbar.inventory.visibility = View.VISIBLE
        appbar.toolbar.setNavigationIcon(R.drawable.ic_close_panel)

        // A rewards string that is not a JSON object makes JSONObject throw here.
        val rewardJSON = JSONObject(args.rewards)

        // Each of "m" and "r" is read as [count, coins], and a missing array or entry counts as 0;
        // for example {"m":[3,10],"r":[12,15]} gives 3 matches, 12 rounds and 25 coins.
        val matches = rewardJSON.optJSONArray("m")?.optInt(0) ?: 0
        val matchesCoins = rewardJSON.optJSONArray("m")?.optInt(1) ?: 0

        val rounds = rewardJSON.optJSONArray("r")?.optInt(0) ?: 0
        val roundsCoins = rewardJSON.optJSONArray("r")?.optInt(1) ?: 0

        theTotalCoinReward = matchesCoins + roundsCoins

        // Worked example: 7 coins need ceil(7 / 2) = 4 images worth 1.75 each, and 25 coins would
        // need 13, capped to 10 images of 2.5. A zero total needs no images, so addNextCoin goes
        // straight to its final branch.
        val possibleCoinImages = ceil((theTotalCoinReward.toFloat() / DEFAULT_COIN_WORTH)).toInt()
        theTotalRewardImagesNeeded = min(MAX_COIN_IMAGES, possibleCoinImages)
        theScaledCoinWorth = (theTotalCoinReward.toFloat() / theTotalRewardImagesNeeded).toDouble()

        //in case the user has purchased the 'NoAds' product, skip ad and directly claim reward
        if ((User.getInstance().theInventory as Inventory).getByGroupKey(null, "noads").isAvailable) {
            _binding!!.buttonConnectEmail.setText(R.string.button_battle_claim_without_ad)
        } else {
            _binding!!.buttonConnectEmail.setText(R.string.button_battle_claim_with_ad)
        }

        // These two views fade and scale in first, then the header at 1300 ms; only the header's
        // end starts the coin drop.
        _binding!!.buttonConnectGuest.animate().alpha(1f).scaleX(1f).scaleY(1f).setStartDelay(500)
        _binding!!.imageStartEnd.animate().alpha(1f).scaleX(1f).scaleY(1f).setStartDelay(1000)

        _binding!!.textFacebookInfoPermission.text = "$matches"
        (_binding!!.imageStartStart as HBTextView).text = "$rounds"

        _binding!!.containerHeader.animate()
            .setDuration(400)
            .setStartDelay(1300)
            .alpha(1f)
            .scaleY(1f)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setListener(object : AnimatorEndListener() {
                override fun onAnimationEnd(animation: Animator) {
                    addNextCoin()
                }
            })

        _binding!!.buttonConnectEmail.setOnClickListener(onClaimRewardButton)

        return _binding!!.rootView
    }

    /**
     * Built when the fragment is constructed, and inside the lambda this is the fragment. With no
     * coins, super.onBackPressed leaves directly, bypassing the exit popup in this class's
     * override.
     */
    val onClaimRewardButton : View.OnClickListener = View.OnClickListener {
        if (theTotalCoinReward > 0) {
            // A video is offered only when none has been watched, the player lacks the noads item
            // and a video is loaded; in every other case the tap claims at once.
            if (!theHasWatchedAd && !(User.getInstance().theInventory as Inventory).getByGroupKey(null, "noads").isAvailable && AdManager.getInstance().theRewardedVideoController.isLoaded) {
                AppStats.getInstance().logFirebaseEvent("battle_reward_video_start", null, null)
                // The callback only records the outcome; the claim itself is made from onResume or
                // from a later tap.
                AdManager.getInstance().showRewardedVideo(this, true) { obj ->
                    theHasWatchedAd = obj as Boolean
                }
            } else {
                claimReward()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Drains the coin stack after a successful claim: each call shrinks the top image, credits its
     * worth to the app bar and schedules the next call 150 ms later, matching the shrink time.
     * When the stack is empty it unlocks the app bar values, collapses the header and leaves the
     * screen.
     */
    private fun consumeNextCoin() {
        if (theAddedImageRewards.isNotEmpty()) {
            val coinImageView = theAddedImageRewards.removeAt(theAddedImageRewards.size - 1)

            coinImageView.animate().setDuration(150).scaleX(0f).scaleY(0f).setListener(object : AnimatorEndListener() {
                override fun onAnimationEnd(animation: Animator) {
                    coinImageView.visibility = View.GONE
                }
            })

            // Each consumed image credits the rounded-down scaled worth, for example 2 coins for a
            // worth of 2.5. The last image also credits whatever remains of the total.
            val perImageWorth = floor(theScaledCoinWorth.toDouble()).toInt()
            appbar.inventory.addCoins(if (theAddedImageRewards.isEmpty()) theTotalCoinReward - (theTotalRewardImagesNeeded - 1) * perImageWorth else perImageWorth)

            viewLifecycleOwner.lifecycleScope.launch {
                delay(150)
                consumeNextCoin()
            }
        } else {
            // Reached after every image has been credited; this unlock pairs with lockValues in
            // claimReward.
            appbar.inventory.unlockValues()
            _binding!!.textTitle.visibility = View.INVISIBLE

            val animation = AnimationSet(true).apply {
                duration = 400
                fillAfter = true
                interpolator = AccelerateDecelerateInterpolator()
                addAnimation(AlphaAnimation(1f, 0f))
                // Pivot type 1 is relative to self, so the header collapses vertically about its
                // centre while fading, and fillAfter keeps it hidden.
                addAnimation(ScaleAnimation(1f, 1f, 1f, 0f, 1, .5f, 1, .5f))
            }
            _binding!!.containerHeader.startAnimation(animation)

            viewLifecycleOwner.lifecycleScope.launch {
                // The 1000 ms wait outlasts the 400 ms collapse before the screen is popped.
                delay(1000)
                this@BattleRewardFragment.findNavController().popBackStack()
            }
        }
    }

    /**
     * Adds one coin image per call until theTotalRewardImagesNeeded are shown, and each call
     * schedules the next one 100 ms after its drop animation ends. The first image reuses the
     * existing buttonFacebookIcon view; later ones are created and stacked above the previous one.
     */
    private fun addNextCoin() {
        if (theAddedImageRewards.size < theTotalRewardImagesNeeded) {

            var previousRewardImage: View? = _binding!!.buttonFacebookIcon

            if (theAddedImageRewards.size > 0) {
                previousRewardImage = theAddedImageRewards[theAddedImageRewards.size - 1]

                val imageSize = resources.getDimensionPixelOffset(R.dimen.reward_coin_size)
                
                val imageLayoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, imageSize)

                val imageRewardView = AppCompatImageView(requireContext())
                imageRewardView.id = View.generateViewId()
                imageRewardView.setImageResource(R.drawable.battle_reward_coin)
                // The new image starts at the previous one's position, a quarter of the first
                // image's height higher, with a random sideways shift of up to a sixth of its
                // width either way, so the coins form a loose pile.
                imageRewardView.x = previousRewardImage.x

                imageRewardView.y = previousRewardImage.y
                imageRewardView.translationY = previousRewardImage.translationY -
                        _binding!!.buttonFacebookIcon.height / 4f

                imageRewardView.translationX = Util.getRandomInt(
                    (-_binding!!.buttonFacebookIcon.width / 6f).toInt(),
                    (_binding!!.buttonFacebookIcon.width / 6f).toInt()
                ).toFloat()

                // The view is constrained only after it is added, because the ConstraintSet is
                // cloned from the container's current children.
                _binding!!.container.addView(imageRewardView, imageLayoutParams)

                ConstraintSet().apply {
                    clone(_binding!!.container as ConstraintLayout)
                    connect(imageRewardView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                    connect(imageRewardView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    connect(imageRewardView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    applyTo(_binding!!.container as ConstraintLayout)
                }

                previousRewardImage = imageRewardView
            }

            // buttonFacebookIcon must be an ImageView for this cast to hold on the first call.
            theAddedImageRewards.add(previousRewardImage as ImageView)

            // Each image is placed dropHeight lower and fully transparent, then slides back up
            // over 100 ms while fading in.
            val dropHeight = resources.getDimension(R.dimen.reward_coin_drop_height)
            previousRewardImage.alpha = 0f
            previousRewardImage.visibility = View.VISIBLE
            previousRewardImage.translationY += dropHeight

            previousRewardImage.animate().setDuration(100).alpha(1f).translationYBy(-dropHeight).setInterpolator(AccelerateInterpolator()).setListener(object : AnimatorEndListener() {
                override fun onAnimationEnd(animation: Animator) {
                    animation.removeAllListeners()

                    _binding!!.textTitle.visibility = View.VISIBLE
                    // The running label multiplies by the truncated worth, so 10 images of 2.5
                    // count 2, 4 and so on up to 20; the final branch then shows the exact 25.
                    _binding!!.textTitle.text = getString(R.string.popup_tournament_reward_coins, theAddedImageRewards.size * theScaledCoinWorth.toInt())

                    viewLifecycleOwner.lifecycleScope.launch {
                        delay(100)
                        addNextCoin()
                    }

                }
            })
        } else {
            // Enabled here, once every image has dropped.
            _binding!!.buttonConnectEmail.isEnabled = true
            _binding!!.textTitle.text = getString(R.string.popup_tournament_reward_coins, theTotalCoinReward)
        }
    }

    /**
     * Sends the claim request at most once per fragment, locking the app bar values and showing a
     * loader meanwhile.
     */
    fun claimReward() {
        if (!theHasClaimedReward) {
            theHasClaimedReward = true

            appbar.inventory.lockValues()
            presentLoader(null)

            val callback: (Response) -> Unit = { response ->
                if (response.isSuccess) {
                    // RequestWrapper has put the new coin balance, which includes the reward, in
                    // the inventory.
                    val coinBalance = (User.getInstance().theInventory as Inventory).theCoins

                    appbar.inventory.setCoinBalance(coinBalance)
                    // Showing the server balance minus the reward lets consumeNextCoin add it back
                    // image by image: 7 coins in 4 images are credited as 1, 1, 1 and then 4,
                    // ending exactly on the server balance.
                    appbar.inventory.addCoins(-theTotalCoinReward)

                    viewLifecycleOwner.lifecycleScope.launch {
                        delay(500)
                        consumeNextCoin()
                    }
                } else {
                    // On failure the claimed flag stays set, and leaving after the error goes
                    // straight through the base back handling.
                    presentRequestError(response) { super.onBackPressed() }
                }
            }
            // The active popup is dismissed before the result is handled, on success and failure
            // alike.
            RequestWrapper.claimBattleReward(this) { nwObject ->
                dismissActivePopup()
                callback(nwObject)
            }
        }
    }

    /**
     * Claims once the rewarded video callback has recorded a watch; claimReward's own guard stops
     * a second request on later resumes.
     */
    override fun onResume() {
        super.onResume()
        if (theHasWatchedAd) {
            claimReward()
        }
    }

    /**
     * While unclaimed coins remain, leaving asks for confirmation: the first action shows an
     * interstitial and then leaves, and the second has no action.
     */
    override fun onBackPressed() {
        if (theTotalCoinReward > 0 && !theHasClaimedReward) {

            val title = getString(R.string.popup_battle_reward_exit_title)
            val message = getString(R.string.popup_battle_reward_exit_message)

            val actions: List<OverlayAction> = listOf(
                OverlayAction(getString(R.string.button_done),
                    {
                        AdManager.getInstance().showInterstitial(this) {
                            super.onBackPressed()
                        }
                    }, 2),

                OverlayAction(getString(R.string.button_popup_stay), null, 6)
            )

            AlertPopup(this, title, message, actions, true).show()
        } else {
            super.onBackPressed()
        }
    }
}
