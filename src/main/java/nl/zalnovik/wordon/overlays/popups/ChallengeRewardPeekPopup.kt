/*
 * Shows a read-only preview of the reward chest tied to a challenge opponent, without claiming it.
 * onCreate inflates the reward layout shared with the claim popup and hides its two star images.
 * It sets a dark blue header, with the reward name as the title. The opponent's reward value picks
 * a closed chest image and the description text. The only action is the okay button, which
 * dismisses the popup.
 */
package nl.zalnovik.wordon.overlays.popups

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.Fragment

import nl.zalnovik.wordon.R
import nl.zalnovik.wordon.databinding.PopupChallengeRewardBinding
import nl.zalnovik.wordon.game.Challenge
import nl.zalnovik.wordon.game.ChallengeOpponent
import nl.zalnovik.wordon.overlays.OverlayData
import nl.zalnovik.wordon.overlays.PopupData

/**
 * opponent supplies the reward value that picks the chest and text, and the index used to look up
 * the opponent's name.
 */
class ChallengeRewardPeekPopup(
    fragment: Fragment,
    val opponent: ChallengeOpponent
) : PopupData(fragment) {

    override fun createView(context: Context): OverlayData.OverlayView = ChallengeRewardPeekPopupView(context)

    inner class ChallengeRewardPeekPopupView(context: Context) : OverlayView(this@ChallengeRewardPeekPopup, context) {

        private val binding
                get() = theBinding as PopupChallengeRewardBinding

        override fun onCreate(savedInstanceState: Bundle?) {
            theBinding = PopupChallengeRewardBinding.inflate(LayoutInflater.from(context))
            val binding = binding

            super.onCreate(savedInstanceState)

            // The shared layout shows stars around the chest. This preview hides them and aligns
            // the chest image with FIT_END.
            binding.imageStarLeft.visibility = View.GONE
            binding.imageStarRight.visibility = View.GONE
            binding.imageItem.scaleType = ImageView.ScaleType.FIT_END
            binding.textviewTitle.setText(Challenge.Reward.getName(opponent.reward))
            binding.popupHeader.setBackgroundResource(R.drawable.popup_header_blue_dark)

            binding.buttonContinue.setText(context.getText(R.string.button_okay))
            binding.buttonContinue.setOnClickListener {
                dismiss()
            }

            val opponentName = Challenge.getOpponentName(context, opponent.index)

            // Reward 1 shows a silver chest and 2 shows a gold chest with its own text. Any other
            // value falls back to bronze, so reward 0 shows a bronze chest with the same text as
            // silver.
            when(opponent.reward) {
                1 -> {
                    binding.imageItem.setImageResource(R.drawable.challenge_reward_closed_silver)
                    binding.textviewContent.text = context.getString(R.string.popup_challenge_reward_info, opponentName)
                }

                2 -> {
                    binding.imageItem.setImageResource(R.drawable.challenge_reward_closed_gold)
                    binding.textviewContent.text = context.getString(R.string.popup_challenge_reward_info_gold, opponentName)
                }

                else -> {
                    binding.imageItem.setImageResource(R.drawable.challenge_reward_closed_bronze)
                    binding.textviewContent.text = context.getString(R.string.popup_challenge_reward_info, opponentName)
                }
            }
        }
    }
}
