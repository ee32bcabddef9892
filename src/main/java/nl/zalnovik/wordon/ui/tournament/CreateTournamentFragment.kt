/*
 * Runs the screen for creating a friend tournament, where the user types a name, picks friends on
 * a separate invite screen and submits. The picked invites come back through the navigation back
 * stack's saved state in onViewCreated, are held in theInviteList and are drawn by buildList;
 * removing a player edits that map and redraws. Submitting trims and checks the name, shows a
 * loader and sends the create request. One inner callback class handles both that reply and the
 * later invite-sending reply. A tournament-rules popup appears after the enter animation until a
 * persisted flag records that it was shown.
 */
package nl.zalnovik.wordon.ui.tournament

import air.com.flaregames.wordon.R

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import nl.zalnovik.wordon.storage.DatabaseManager

import nl.zalnovik.wordon.databinding.ScreenTournamentCreateBinding
import nl.zalnovik.wordon.game.Player
import nl.zalnovik.wordon.interfaces.IInviteHandlerCallback
import nl.zalnovik.wordon.list.items.ListItemBase
import nl.zalnovik.wordon.list.items.ListItemPlayer
import nl.zalnovik.wordon.net.RequestWrapper
import nl.zalnovik.wordon.net.commData.Request
import nl.zalnovik.wordon.net.commData.Response
import nl.zalnovik.wordon.net.interfaces.IRequestCallback
import nl.zalnovik.wordon.overlays.popups.AlertPopup
import nl.zalnovik.wordon.ui.fragments.DictionaryFragment
import nl.zalnovik.wordon.user.RemoteUser
import nl.zalnovik.wordon.user.User
import nl.zalnovik.wordon.user.UserInvite
import nl.zalnovik.wordon.user.UserStats
import nl.zalnovik.wordon.user.controllers.AppCommController
import nl.zalnovik.wordon.user.invite.InviteSender
import nl.zalnovik.wordon.utils.safeNavigate

class CreateTournamentFragment : DictionaryFragment() {
    private var _binding: ScreenTournamentCreateBinding? = null
    /**
     * Valid only once onCreateView has set _binding; any earlier access throws through the !!
     * operator.
     */
    private val binding: ScreenTournamentCreateBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment returns binding.root itself and the framework
        // attaches it.
        _binding = ScreenTournamentCreateBinding.inflate(inflater, container, false)
        // Hands the inflated app bar to the appbar field the base fragment holds, so the title and
        // back icon set next apply to this screen.
        appbar = binding.appbar
        appbar.title.setText(R.string.create_tournament_title)
        appbar.toolbar.setNavigationIcon(R.drawable.ic_back)
        binding.inputTournamentName.requestFocus()
        binding.friendPicker.setInfoLabel(getString(R.string.create_tournament_add_players_info))
        binding.buttonAddFriends.setOnClickListener(onAddFriends)
        binding.buttonCreateTournament.setOnClickListener(onCreateTournament)
        return binding.root
    }

    /**
     * Waits for the enter animation to finish before showing the rules popup, so the popup does
     * not appear over a screen still sliding in.
     */
    override fun onEnterAnimationEnd() {
        super.onEnterAnimationEnd()
        val user = User.getInstance().theUserStats as UserStats

        if(user.theHasSeenTournamentRules == false){
            // Show the tournament rules once
            val alert = AlertPopup.withSingleButton(
                this,
                getString(R.string.popup_tournament_rules_title),
                getString(R.string.popup_tournament_rules_message),
                getString(R.string.button_alright)
            )
            alert.show()

            // The flag is set and saved under "seenTournamentRules" as soon as the popup is shown,
            // not when it is dismissed, so later visits skip it even if the user backs out at
            // once.
            val stats = User.getInstance().theUserStats as UserStats
            if (!stats.theHasSeenTournamentRules) {
                stats.theHasSeenTournamentRules = true
                DatabaseManager.getInstance().appInsertOrUpdate("seenTournamentRules", true)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navController = findNavController()
        val currentEntry = navController.currentBackStackEntry
        val savedState = currentEntry?.savedStateHandle
        // The invite screen stores its picks under "invite_tournament_invites". When nothing is
        // stored this is null, which also clears any earlier list, and buildList then returns
        // without touching the picker.
        val invites = savedState?.get<HashMap<String, UserInvite>>("invite_tournament_invites")
        theInviteList = invites
        buildList()
    }

    private val onCreateTournament = View.OnClickListener { _: View? ->
        val name = getTournamentName()
        // The name is already trimmed, so an input of only spaces such as "   " becomes "" and is
        // rejected here without a server call.
        if (name.isEmpty()) {
            val alert = AlertPopup.withSingleButton(
                this,
                getString(R.string.popup_create_tournament_failed_invalid_name_title),
                getString(R.string.popup_create_tournament_failed_invalid_name_message, getTournamentName()),
                getString(R.string.button_okay)
            )
            alert.show()
            return@OnClickListener
        }

        // The loader stays up until InviteCallback.onResponse removes it, on success and on
        // failure alike.
        presentLoader(null)

        val dict = theDictionaryId.theDictionaryId
        val callback = InviteCallback()
        RequestWrapper.createFriendTournament(this, dict, name, callback)
    }

    private val onAddFriends = View.OnClickListener {
        findNavController().safeNavigate(R.id.create_tournament_to_invite_tournament)
    }

    /**
     * Keys must equal each invite's theId, because onRemovePlayer removes entries by the id of the
     * tapped list item.
     */
    var theInviteList: HashMap<String, UserInvite>? = null
    private val onRemovePlayer = View.OnClickListener {
        val item = it.tag as ListItemPlayer
        theInviteList?.remove(item.theId)

        buildList()
    }

    /**
     * Rebuilds the whole picker list on every call. The order follows HashMap iteration, so it may
     * differ from the order in which friends were added.
     */
    fun buildList(){
        if(theInviteList == null) return
        val list = ArrayList<ListItemBase>()

        for(invite in theInviteList!!.entries){
            list.add(ListItemPlayer(Player(invite.value.theId, invite.value.theDisplayName, 0), onRemovePlayer))
        }

        binding.friendPicker.setData(list)
    }

    /**
     * The trim predicate strips every character up to and including a space, control characters
     * among them, so "  Cup\n" becomes "Cup".
     */
    private fun getTournamentName(): String{
        if(binding.inputTournamentName.text == null) return ""
        return binding.inputTournamentName.text.toString().trim { it <= ' ' }
    }

    /**
     * A single sender is shared by every invite batch this fragment starts.
     */
    private val theSender = InviteSender()
    /**
     * Implements both callback interfaces: the one-argument onResponse receives the
     * create-tournament reply and the two-argument overload receives the invite-sending reply.
     */
    private inner class InviteCallback : IRequestCallback, IInviteHandlerCallback {
        override fun onResponse(response: Response) {
            removeLoader()

            if(response.isSuccess){
                val responseData = AppCommController.getFirstJsonFromList(response.theData)
                // A successful reply without an "id" field leaves the user on this form, with the
                // loader already gone.
                if(responseData != null && responseData.has("id")){
                    val id = responseData.optString("id")

                    // Send invites
                    if(theInviteList != null && id != null && theInviteList!!.isNotEmpty()){
                        // The map values are copied into a new list, so later removals from
                        // theInviteList do not change the batch being sent.
                        val invites = ArrayList(theInviteList!!.values)
                        val callback = InviteCallback()
                        // Navigation below starts right after sending begins, without waiting for
                        // invite results, which arrive later at the two-argument onResponse.
                        theSender.send(null, 0, id, invites, callback)
                    }

                    // Navigate to the new tournament
                    findNavController().safeNavigate(R.id.create_tournament_to_tournament, bundleOf("id" to id))
                }

            }
            else {
                // Code 2 reuses the invalid-name popup, code 16 shows the tournament-limit popup,
                // and every other code shows the generic create-failed popup.
                when(response.theErrorCode){
                    2 -> {
                        val alert = AlertPopup.withSingleButton(
                            this@CreateTournamentFragment,
                            getString(R.string.popup_create_tournament_failed_invalid_name_title),
                            getString(R.string.popup_create_tournament_failed_invalid_name_message, getTournamentName()),
                            getString(R.string.button_okay)
                        )
                        alert.show()
                    }
                    16 -> {
                        // Has limit reached
                        val alert = AlertPopup.withSingleButton(
                            this@CreateTournamentFragment,
                            getString(R.string.popup_join_tournament_failed_limit_title),
                            getString(R.string.popup_join_casual_tournament_failed_limit_message),
                            getString(R.string.button_okay)
                        )
                        alert.show()
                    }
                    else -> {
                        // Show create tournament failed alert
                        val alert = AlertPopup.withSingleButton(
                            this@CreateTournamentFragment,
                            getString(R.string.popup_create_tournament_failed_title),
                            getString(R.string.popup_create_tournament_failed_message),
                            getString(R.string.button_okay),
                            true
                        )
                        alert.show()
                    }
                }

            }
        }

        // Successful sends show nothing, so only failures reach the error popups below.
        override fun onResponse(response: Response, failedTargets: ArrayList<UserInvite>) {
            // The form leaves the back stack once the tournament opens (create_tournament_to_tournament):
            // a failure that comes back after that has no screen to show on.
            if(!response.isSuccess && isAdded){
                when(response.theErrorCode){
                    // Code 5 is deliberately swallowed, leaving the user with no message.
                    5 -> {
                        // No popup for this error code
                    }
                    // Code 9 means the opponent limit was reached and gets its own title and text
                    // rather than the generic invite failure.
                    9 -> {
                        // opponent limit reached
                        val message = getString(R.string.send_game_invite_error_opponent_limit_reached_text)

                        val alert = AlertPopup.withSingleButton(
                            this@CreateTournamentFragment,
                            getString(R.string.send_game_invite_error_opponent_limit_reached_title),
                            message,
                            getString(R.string.button_okay)
                        )
                        alert.show()
                    }
                    else -> {
                        val message = getString(R.string.popup_invite_tournament_failed_message)

                        val alert = AlertPopup.withSingleButton(
                            this@CreateTournamentFragment,
                            getString(R.string.send_game_invite_error_title),
                            message,
                            getString(R.string.button_okay),
                            true
                        )
                        alert.show()
                    }

                }
            }
        }
    }
}
