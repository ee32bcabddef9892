/*
 * Builds the join screen of a skill tournament by inflating screen_tournament_join and binding its
 * views by hand into a ScreenWelcomeBinding, then sets the title, back icon and the join button's
 * click handler. When the enter animation ends it shows the tournament rules popup, but only if
 * the user stats say it was never seen, and marks it seen in memory and in the database.
 */
package nl.zalnovik.wordon.ui.tournament

import air.com.flaregames.wordon.R

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import nl.zalnovik.wordon.storage.DatabaseManager

import nl.zalnovik.wordon.databinding.ScreenWelcomeBinding
import nl.zalnovik.wordon.overlays.popups.AlertPopup
import nl.zalnovik.wordon.ui.components.AppBar
import nl.zalnovik.wordon.ui.components.HBButton
import nl.zalnovik.wordon.ui.components.HBImageView
import nl.zalnovik.wordon.ui.components.HBTextView
import nl.zalnovik.wordon.ui.fragments.DictionaryFragment
import nl.zalnovik.wordon.user.User
import nl.zalnovik.wordon.user.UserStats

import okio._UtilKt
import unnamed.`WebDialog$$ExternalSyntheticLambda1`

class JoinTournamentFragment : DictionaryFragment() {

    private var _binding: ScreenWelcomeBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Not attached to container; the inflated view becomes the fragment's root.
        val view = inflater.inflate(R.layout.screen_tournament_join, container, false)

        // Bind the layout's views; the id of the first missing view is reported below.
        var missingId = R.id.action_bar
        // On success the block returns from onCreateView; any missing view jumps out via
        // return@run to the throw below, with missingId already set to that view, e.g.
        // R.id.image_item when image_item is absent.
        run {
            val actionBar = _UtilKt.findChildViewById(R.id.action_bar, view) as FrameLayout? ?: return@run
            missingId = R.id.appbar
            val bar = _UtilKt.findChildViewById(R.id.appbar, view) as AppBar? ?: return@run
            missingId = R.id.button_joint_tournament
            val button = _UtilKt.findChildViewById(R.id.button_joint_tournament, view) as HBButton? ?: return@run
            missingId = R.id.frame_image
            val frameImage = _UtilKt.findChildViewById(R.id.frame_image, view) as ConstraintLayout? ?: return@run
            missingId = R.id.image_item
            val imageItem = _UtilKt.findChildViewById(R.id.image_item, view) as HBImageView? ?: return@run
            missingId = R.id.opponent_text
            // opponent_text and textview_reward_title must exist but are not kept in the binding.
            _UtilKt.findChildViewById(R.id.opponent_text, view) as HBTextView? ?: return@run
            missingId = R.id.textview_content
            val textviewContent = _UtilKt.findChildViewById(R.id.textview_content, view) as HBTextView? ?: return@run
            missingId = R.id.textview_reward_text
            val textviewRewardText = _UtilKt.findChildViewById(R.id.textview_reward_text, view) as HBTextView? ?: return@run
            missingId = R.id.textview_reward_title
            _UtilKt.findChildViewById(R.id.textview_reward_title, view) as HBTextView? ?: return@run
            missingId = R.id.trophies_container
            val trophiesContainer = _UtilKt.findChildViewById(R.id.trophies_container, view) as LinearLayout? ?: return@run
            missingId = R.id.trophy_0_1
            val trophyBronze = _UtilKt.findChildViewById(R.id.trophy_0_1, view) as AppCompatImageView? ?: return@run
            missingId = R.id.trophy_1_1
            val trophySilver = _UtilKt.findChildViewById(R.id.trophy_1_1, view) as AppCompatImageView? ?: return@run
            missingId = R.id.trophy_2_1
            val trophyGold = _UtilKt.findChildViewById(R.id.trophy_2_1, view) as AppCompatImageView? ?: return@run

            // The layout's root must be a RelativeLayout, or this cast throws.
            _binding = ScreenWelcomeBinding(view as RelativeLayout,
                    actionBar, bar, button, frameImage, imageItem, textviewContent, textviewRewardText,
                    trophiesContainer, trophyBronze, trophySilver, trophyGold)

            appbar = bar
            appbar.title.setText(R.string.join_skill_tournament_title)
            appbar.toolbar.setNavigationIcon(R.drawable.ic_back)

            binding.buttonConnectEmail.setOnClickListener(onJoinTournament)

            return binding.root
        }

        // getResourceName gives the full "package:type/entry" name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        // The binding is cleared before the base class tears down.
        _binding = null
        super.onDestroyView()
    }

    override fun onEnterAnimationEnd() {
        super.onEnterAnimationEnd()
        // Throws ClassCastException if theUserStats is not a UserStats.
        val theUserStats = User.getInstance().theUserStats as UserStats
        if (!theUserStats.theHasSeenTournamentRules) {
            val title = getString(R.string.popup_tournament_rules_title)
            val message = getString(R.string.popup_tournament_rules_message)
            val positiveLabel = getString(R.string.button_alright)
            // The popup does not block, so the flag below is set as soon as it is shown, not when
            // it is dismissed; leaving without tapping still counts as seen.
            AlertPopup.withSingleButton(this, title, message, positiveLabel).show()

            if (!theUserStats.theHasSeenTournamentRules) {
                theUserStats.theHasSeenTournamentRules = true
                // Kept under "seenTournamentRules" in the app store as well as in the in-memory
                // stats.
                DatabaseManager.getInstance().appInsertOrUpdate("seenTournamentRules", true)
            }
        }
    }

    /** Sends the join for the chosen dictionary (WebDialog kind 23). */
    private val onJoinTournament = `WebDialog$$ExternalSyntheticLambda1`(this, 23)

}
