package nl.zalnovik.wordon.overlays.popups

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.Fragment

import nl.zalnovik.wordon.avatar.Avatar
import nl.zalnovik.wordon.databinding.PopupTournamentInviteBinding
import nl.zalnovik.wordon.overlays.OverlayData
import nl.zalnovik.wordon.overlays.PopupData
import nl.zalnovik.wordon.user.messages.TournamentInviteMessage
import nl.zalnovik.wordon.utils.Util

/**
 * Shows a tournament invite; every button reports one Status code through callback and then
 * dismisses the popup.
 */
class TournamentInvitePopup (fragment: Fragment, val invite: TournamentInviteMessage, val callback: (rsp: Int) -> Unit) : PopupData(fragment) {
    /**
     * Codes passed to callback. Closing the popup counts as DecideLater, not as a decline.
     */
    object Status {
        const val Accepted = 0
        const val Declined = 1
        const val DecideLater = 2
    }

    inner class TournamentInvitePopupView(context: Context) : OverlayView(this@TournamentInvitePopup, context) {
        private val binding: PopupTournamentInviteBinding
            get() = theBinding as PopupTournamentInviteBinding

        override fun onCreate(bundle: Bundle?) {
            // The binding getter casts theBinding, so the inflated layout must be assigned before
            // anything reads binding.
            theBinding = PopupTournamentInviteBinding.inflate(LayoutInflater.from(context))
            super.onCreate(bundle)

            val tournamentId = invite.tournamentId
            val tournamentName = invite.tournamentName

            binding.buttonClose.setOnClickListener(onButtonClose)
            binding.buttonDecline.setOnClickListener(onButtonDecline)
            binding.buttonAccept.setOnClickListener(onButtonAccept)

            // User
            binding.textviewDisplayname.text = invite.senderName
            binding.textviewTournamentName.text = invite.tournamentName
            binding.avatar.update(Avatar(invite.senderId, invite.senderBorderId, false))

            // Tournament, falls back to the id when the invite has no name
            val name: String = if (!tournamentName.isNullOrEmpty()) tournamentName else tournamentId
            binding.avatarTournament.setLabel(name.take(1))
            // The colour is derived from the same string as the label, so label and colour always
            // match.
            binding.avatarTournament.setBackgroundColor(Util.generateRandomColorForString(name))
            binding.textviewDictionary.text = invite.dictionaryId.description
            binding.imageviewDictionary.setImageResource(invite.dictionaryId.getIcon())

            // Remove tournament name related elements if invite has no name
            if (invite.tournamentName.isEmpty()) {
                binding.textviewTournamentName.visibility = View.GONE
                binding.containerDictionary.visibility = View.GONE
            }
        }

        // EVENTS ----------------------------------------------------------------------------------
        private val onButtonClose = View.OnClickListener {
            // The caller hears the choice before the popup goes away.
            callback(Status.DecideLater)
            dismiss()
        }

        private val onButtonDecline = View.OnClickListener {
            callback(Status.Declined)
            dismiss()
        }

        private val onButtonAccept = View.OnClickListener {
            callback(Status.Accepted)
            dismiss()
        }
    }

    override fun createView(context: Context): OverlayData.OverlayView = TournamentInvitePopupView(context)
}
