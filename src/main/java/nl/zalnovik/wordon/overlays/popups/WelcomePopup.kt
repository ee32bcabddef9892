/*
 * Builds several popup and overlay views from one data class and one view class, each choosing its
 * layout by an integer classId. WelcomePopup's constructors set its classId and keep either a
 * start lambda or a ChallengeOpponent in startPlayingCallback, and createView turns that classId
 * into a view. WelcomePopupView's constructors set their own classId from the type of overlay
 * passed in. Its onCreate inflates the matching binding, hands it to the base view, then fills
 * text, images and click handlers from the parent overlay's data. Buttons in the purchase and
 * Wordalyzer popups run their callback and then call hide(onCloseClick), while the welcome start
 * button hides first and runs its lambda after.
 */
package nl.zalnovik.wordon.overlays.popups

import air.com.flaregames.wordon.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.squareup.picasso.Picasso
import kotlin.math.abs
import nl.zalnovik.wordon.databinding.OverlayLoaderBinding
import nl.zalnovik.wordon.databinding.PopupChallengeRewardBinding
import nl.zalnovik.wordon.databinding.PopupQuickPurchaseBinding
import nl.zalnovik.wordon.databinding.PopupWelcomeBinding
import nl.zalnovik.wordon.databinding.PopupWordalyzerActivateBinding
import nl.zalnovik.wordon.game.Challenge
import nl.zalnovik.wordon.game.ChallengeOpponent
import nl.zalnovik.wordon.overlays.OverlayData
import nl.zalnovik.wordon.overlays.PopupData
import nl.zalnovik.wordon.overlays.overlays.LanguageOverlay
import nl.zalnovik.wordon.overlays.overlays.`LanguageOverlay$LanguagePopupView`
import nl.zalnovik.wordon.overlays.overlays.LoaderOverlay
import nl.zalnovik.wordon.ui.overview.OverviewChallengeFragment

class WelcomePopup : PopupData {

    /**
     * Holds a () -> Any for the welcome popup (classId 0), a ChallengeOpponent for the reward
     * popup (classId 2), or null for the language popup; the view casts it according to classId,
     * so the stored type must match the classId.
     */
    val startPlayingCallback :Any?
    private val classId : Int
    /**
     * Maps classId to a view: 1 gives the language popup view; 0 uses the three-argument
     * WelcomePopupView constructor (view classId 0, welcome layout); any other value uses the
     * two-argument constructor (view classId 2, challenge reward layout), which expects a
     * ChallengeOpponent in startPlayingCallback.
     */
    override fun createView(activity: FragmentActivity): OverlayData.OverlayView {
        return when (classId) {
            1 -> {
                `LanguageOverlay$LanguagePopupView`(this, activity)
            }
            0 -> {
                WelcomePopupView(this, activity, 0)
            }
            else -> {
                WelcomePopupView(this, activity)
            }
        }
    }

    /**
     * Used from the challenge overview: classId 2, so createView falls to its else branch and the
     * view shows this opponent's reward.
     */
    constructor(fragment: OverviewChallengeFragment, startPlayingCallback: ChallengeOpponent?): super(fragment) {
        this.classId = 2
        this.startPlayingCallback = startPlayingCallback
    }

    /**
     * classId 1 with no callback, so createView builds the language popup view.
     */
    constructor(fragment: Fragment) : this(fragment, null, 1)
    /** With classId 0 this builds the welcome popup, whose start button runs the callback. */
    constructor(fragment: Fragment, startPlayingCallback: () -> Any) : this(fragment, startPlayingCallback, 0)
    /**
     * Sets both fields directly; the other Fragment constructors delegate here, while the
     * challenge constructor assigns the fields itself.
     */
    constructor(fragment: Fragment, startPlayingCallback: (() -> Any)?, classId: Int) : super(fragment) {
        this.classId = classId
        this.startPlayingCallback = startPlayingCallback
    }


    /**
     * One view class serves five popups: the constructor overload, chosen by argument types, fixes
     * classId, and onCreate branches on it. parentOverlay keeps the data object that onCreate
     * casts back to its concrete type.
     */
    class WelcomePopupView : OverlayData.OverlayView {

        private val classId: Int
        private val parentOverlay: OverlayData

        /**
         * The Int only separates this overload from the two-argument WelcomePopup one; classId is
         * 0 whatever value is passed.
         */
        constructor(welcomePopup: WelcomePopup, activity: FragmentActivity, variant: Int) : super(welcomePopup, activity) {
            classId = 0
            parentOverlay = welcomePopup
        }

        constructor(overlay: LoaderOverlay, activity: FragmentActivity) : super(overlay, activity) {
            classId = 1
            parentOverlay = overlay
        }

        /**
         * classId 2 shows the reward popup, so the WelcomePopup passed here must hold a
         * ChallengeOpponent as startPlayingCallback.
         */
        constructor(welcomePopup: WelcomePopup,
                    activity: FragmentActivity
        ) : super(welcomePopup, activity) {
            classId = 2
            parentOverlay = welcomePopup
        }

        /**
         * classId 3: onCreate reads the title, message, shopItem, button label and purchase
         * callback from this QuickPurchasePopup.
         */
        constructor(quickPurchasePopup: QuickPurchasePopup, activity: FragmentActivity) : super(quickPurchasePopup, activity){
            classId = 3
            parentOverlay = quickPurchasePopup
        }

        constructor(wordalyzerActivatePopup: WordalyzerActivatePopup, activity: FragmentActivity) : super(wordalyzerActivatePopup, activity) {
            classId = 4
            parentOverlay = wordalyzerActivatePopup
        }

        /**
         * Every branch inflates its binding, stores it in theBinding and calls super.onCreate
         * before touching the binding's views, keeping the same order in each case.
         */
        override fun onCreate(savedInstanceState: Bundle?) {

            when (classId) {
                1 -> {
                    val binding = OverlayLoaderBinding.inflate(LayoutInflater.from(context))
                    theBinding = binding
                    super.onCreate(savedInstanceState)

                    // A null title falls back to the please-wait string.
                    binding.textviewTitle.setText(
                        ((parentOverlay as LoaderOverlay).title as String?) ?: context.getString(R.string.line_please_wait)
                    )
                }
                2 -> {
                    val binding = PopupChallengeRewardBinding.inflate(LayoutInflater.from(context))
                    theBinding = binding
                    super.onCreate(savedInstanceState)

                    // Do some final adjustments to the binding.
                    binding.imageStarLeft.visibility = View.GONE
                    binding.imageStarRight.visibility = View.GONE
                    binding.imageItem.scaleType = ImageView.ScaleType.FIT_END
                    // Unchecked cast: only the challenge constructor stores a ChallengeOpponent in
                    // this field.
                    val opponent = (parentOverlay as WelcomePopup).startPlayingCallback as ChallengeOpponent
                    binding.textviewTitle.setText(Challenge.Reward.getName(opponent.reward))
                    binding.popupHeader.setBackgroundResource(R.drawable.popup_header_blue_dark)
                    binding.buttonContinue.text = context.getText(R.string.button_okay)
                    // Continue only closes the popup and starts no reward action here.
                    binding.buttonContinue.setOnClickListener {
                        onCloseClick.onClick(it)
                    }

                    val opponentName = Challenge.getOpponentName(context, opponent.index)
                    // Reward 2 shows gold with its own info text, and 1 shows silver. Any other
                    // value, including 0, shows bronze. Silver and bronze share one info string
                    // filled with the opponent name.
                    when (opponent.reward) {
                        2 -> {
                            binding.imageItem.setImageResource(R.drawable.challenge_reward_closed_gold)
                            binding.textviewContent.text = context.getString(R.string.popup_challenge_reward_info_gold, opponentName)
                        }
                        1 -> {
                            binding.imageItem.setImageResource(R.drawable.challenge_reward_closed_silver)
                            binding.textviewContent.text = context.getString(R.string.popup_challenge_reward_info, opponentName)
                        }
                        else -> {
                            binding.imageItem.setImageResource(R.drawable.challenge_reward_closed_bronze)
                            binding.textviewContent.text = context.getString(R.string.popup_challenge_reward_info, opponentName)
                        }
                    }
                }
                3 -> {
                    // Inflated without a parent (root null, attachToRoot false) and then bound,
                    // unlike the branches that use Binding.inflate.
                    val layout = LayoutInflater.from(context).inflate(R.layout.popup_quick_purchase, null, false)
                    val binding = PopupQuickPurchaseBinding.bind(layout)
                    theBinding = binding
                    super.onCreate(savedInstanceState)

                    val data = parentOverlay as QuickPurchasePopup
                    binding.textviewTitle.text = data.title
                    binding.textviewContent.setText(data.message)

                    val shopItem = data.shopItem
                    binding.imageTitle.setText(shopItem.theTitle)
                    binding.buttonClose.visibility = View.VISIBLE
                    binding.buttonClose.setOnClickListener(onCloseClick)

                    // Picasso loads the image asynchronously, so the popup can appear before the
                    // picture arrives.
                    Picasso.get().load(shopItem.imageUrl).into(binding.image)

                    binding.buttonAction.setText(data.buttonLabel)
                    // The purchase callback runs before the popup hides.
                    binding.buttonAction.setOnClickListener {
                        data.purchaseCallback.invoke()
                        hide(onCloseClick)
                    }
                }
                4 -> {
                    val layout = LayoutInflater.from(context).inflate(R.layout.popup_wordalyzer_activate, null, false)
                    val binding = PopupWordalyzerActivateBinding.bind(layout)
                    theBinding = binding
                    super.onCreate(savedInstanceState)

                    val data = parentOverlay as WordalyzerActivatePopup

                    // Tournament games get a separate activation image.
                    val imageResource = if (data.isTournamentGame) R.drawable.wordalyzer_tournament_activation_image else R.drawable.wordalyzer_activation_image
                    binding.wordalyzerImage.setImageResource(imageResource)

                    // Set a fade out/fade in animation for the glow behind the image
                    val fadeOutInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in_out)
                    binding.wordalyzerGlow.startAnimation(fadeOutInAnimation)

                    binding.textviewTitle.setText(data.title)
                    binding.textviewContent.text = data.description
                    binding.buttonAction.setText(data.button)
                    binding.buttonAction.setOnClickListener {
                        data.acceptCallback.invoke()
                        hide(onCloseClick)
                    }

                    binding.buttonClose.visibility = View.VISIBLE
                    // The decline callback is optional; when it is null, the close button only
                    // hides the popup.
                    binding.buttonClose.setOnClickListener {
                        data.declineCallback?.invoke()
                        hide(onCloseClick)
                    }

                }
                else -> {
                    val binding =
                        PopupWelcomeBinding.inflate(LayoutInflater.from(context))
                    theBinding = binding
                    super.onCreate(savedInstanceState)

                    val popup = parentOverlay as WelcomePopup
                    // Here the popup hides first and the callback runs afterwards, the reverse of
                    // the purchase and Wordalyzer buttons.
                    binding.buttonStart.setOnClickListener {
                        hide(onCloseClick)
                        // startPlayingCallback must hold a () -> Any here, as set by the
                        // (Fragment, callback) constructor.
                        @Suppress("UNCHECKED_CAST")
                        (popup.startPlayingCallback as () -> Any).invoke()
                    }

                    // middleStarOffset is both the bounce distance and part of the top margin set
                    // below.
                    val middleStarOffset = context.resources.getDimensionPixelOffset(R.dimen.space_tiny)
                    val starImageSize = context.resources.getDimensionPixelOffset(R.dimen.graphic_star_size)

                    // Shift the star image right and up.
                    binding.image.visibility = View.VISIBLE
                    // With a star size of 60 px the star shifts 30 px right and 20 px up; the size
                    // is divided as a float, so 50 px gives 25 and about 16.67.
                    binding.image.translationX = (starImageSize / 2f)
                    binding.image.translationY = -(starImageSize / 3f)

                    // Create the translation animation for the star.
                    val translateAnimation = TranslateAnimation(0f, 0f, 0f, middleStarOffset.toFloat())
                    // REVERSE with INFINITE repeats moves the star down over 800 ms and back up
                    // over 800 ms, without end.
                    translateAnimation.repeatCount = Animation.INFINITE
                    translateAnimation.repeatMode = Animation.REVERSE
                    translateAnimation.duration = 800L
                    binding.image.animation = translateAnimation
                    // Leave room above the content for the shifted star and its bounce.
                    (binding.content.layoutParams as ConstraintLayout.LayoutParams).topMargin = (abs(binding.image.translationY) + middleStarOffset).toInt()

                }
            }

        }

    }
}
