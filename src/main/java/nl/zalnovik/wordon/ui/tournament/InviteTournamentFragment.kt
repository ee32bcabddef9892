/*
 * Shows a screen for picking players for a tournament. The outer fragment titles its app bar by
 * whether a tournament id was passed, then embeds a search child once, handing it the id and a
 * black list of ids as arguments. The child first shows a header and a blank row, then, once
 * social friends are fetched, lists friends and search hits, hiding anyone already picked or
 * black-listed. A row's button runs onAddPlayer, which unpacks the row's callback and invite and
 * calls processInvitedUser. With a tournament id the invite is sent at once; without one it is
 * collected and handed back through the previous back stack entry's saved state.
 */
package nl.zalnovik.wordon.ui.tournament

import air.com.flaregames.wordon.R

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import nl.zalnovik.wordon.avatar.Avatar
import nl.zalnovik.wordon.databinding.ScreenListBinding
import nl.zalnovik.wordon.interfaces.ICallbackResult
import nl.zalnovik.wordon.list.items.ListItem
import nl.zalnovik.wordon.list.items.ListItemAvatar
import nl.zalnovik.wordon.list.items.ListItemHeader
import nl.zalnovik.wordon.overlays.popups.AlertPopup
import nl.zalnovik.wordon.social.Social
import nl.zalnovik.wordon.social.`Social$Platform`
import nl.zalnovik.wordon.ui.fragments.ScreenFragment
import nl.zalnovik.wordon.ui.search.SearchBaseFragment
import nl.zalnovik.wordon.user.UserInvite
import nl.zalnovik.wordon.user.invite.InviteSender

import org.json.JSONObject

class InviteTournamentFragment : ScreenFragment() {

    private var _binding: ScreenListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A null tournamentId picks the add-players title here, and in the child the add labels
        // and local collection instead of sending.
        val navArgs : InviteTournamentFragmentArgs by navArgs()

        _binding = ScreenListBinding.inflate(inflater, container)
        appbar = binding.appbar

        // Set the navigation icon and title of the appbar.
        appbar.toolbar.setNavigationIcon(R.drawable.ic_back)
        appbar.title.setText(getString(
            when (navArgs.tournamentId) {
            null -> R.string.create_tournament_add_players_button
            else -> R.string.create_tournament_invite_players_button
            }
        ))

        // Create our tournament invite fragment.
        val theTag = navArgs.tournamentId
        val theBlackList = navArgs.blackList
        val theFragment = InviteTournamentSearchFragment()
        theFragment.arguments = Bundle().apply {
            putString("tournament_id", theTag)
            putStringArray("black_list", theBlackList)
        }
        // The child is added only when the container is empty, so after recreation the restored
        // child stays and the new theFragment is simply dropped rather than stacked on top.
        if (childFragmentManager.findFragmentById(R.id.fragment) == null) childFragmentManager.beginTransaction().apply {
            add(R.id.fragment, theFragment)
            disallowAddToBackStack()
            commit()
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the views so the fragment holds none of them while it has no view.
        _binding = null
    }

    class InviteTournamentSearchFragment : SearchBaseFragment() {

        /**
         * Set in onCreateView, so processInvitedUser must not run before that.
         */
        lateinit var theSender: InviteSender
        var theTournamentId: String? = null
        /**
         * Ids that are never offered as rows, filled from the "black_list" argument.
         */
        private var theBlackList : ArrayList<String> = arrayListOf()
        /**
         * Players picked without a tournament id, keyed by invite id; picking the same id again
         * overwrites it. It also feeds isExcluded.
         */
        private val theInviteList = hashMapOf<String, UserInvite>()
        lateinit var theHeaderLabel: String
        lateinit var theButtonLabel: String

        /**
         * Expects a Pair of (ICallbackResult<Boolean>, ListItemAvatar) whose theData holds an
         * "invite"; any other shape throws ClassCastException.
         */
        private val onAddPlayer = ICallbackResult<Any?> { data ->
            data as Pair<*, *>
            val callbackResult = data.first as ICallbackResult<Boolean>
            val listItem = data.second as ListItemAvatar
            val invite = listItem.theData["invite"] as UserInvite

            processInvitedUser(invite, callbackResult)
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            theSender = InviteSender()

            arguments?.let {
                theTournamentId = it.getString("tournament_id")
                // A missing array leaves an empty black list, so nobody is hidden but
                // already-picked ids.
                theBlackList = (it.getStringArray("black_list")?.toCollection(arrayListOf()) ?: arrayListOf())
            }

            theHeaderLabel = when (theTournamentId) {
                null -> getString(R.string.tournament_invite_screen_quick_add)
                else -> getString(R.string.tournament_invite_screen_quick_invite)
            }

            theButtonLabel = when (theTournamentId) {
                null -> getString(R.string.tournament_invite_screen_button_add)
                else -> getString(R.string.tournament_invite_screen_button_invite)
            }

            return super.onCreateView(inflater, container, savedInstanceState)
        }

        override fun buildTable() {
            val listItems = arrayListOf<ListItem>()
            // Placeholder content shown until the friends fetch answers.
            listItems.add(ListItemHeader(theHeaderLabel, 0))
            listItems.add(ListItem())

            binding.list.adapter.setData(listItems)

            // The fetch may answer after the fragment is detached or its view destroyed, where
            // binding would throw. An empty JSONObject lists only social friends.
            Social.getInstance().fetchSocialFriends { if (isAdded && view != null) showResults(JSONObject()) }
        }

        override fun showResults(results: JSONObject) {
            val theListItems = arrayListOf<ListItem>()
            theListItems.add(ListItemHeader(getString(R.string.search_header_results), 1))

            var foundNewResults = false

            for (friend in theSocialFriendResults) {
                val theId = friend.theId
                if (!isExcluded(theId)) {
                    theListItems.add(createListItem(theId,
                            friend.theName,
                            `Social$Platform`.Facebook)
                    )
                    foundNewResults = true
                }
            }

            // With no "search" array only friends are listed; each entry is read for "id" and "n".
            results.optJSONArray("search")?.let {
                for (i in 0 until it.length()) {
                    val item = it.optJSONObject(i)
                    val theId = item.optString("id")
                    if (!isExcluded(theId)) {
                        val theName = item.optString("n")
                        item.optInt("b")
                        theListItems.add(createListItem(theId,
                                theName,
                                `Social$Platform`.WordOn)
                        )
                        foundNewResults = true
                    }
                }
            }

            // For example, with every friend excluded and no search hits, a single "no results"
            // row follows the header.
            if (!foundNewResults) {
                theListItems.add(ListItem(getString(R.string.search_no_results_title), 0))
            }

            theListItems.add(ListItem())

            binding.list.adapter.setData(theListItems)
        }

        /**
         * Excluded ids vanish only when the list is next rebuilt, not from rows already shown.
         */
        fun isExcluded(a_Id: String) = theInviteList.containsKey(a_Id) || theBlackList.contains(a_Id)

        fun createListItem(a_Id: String,
                           a_Name: String,
                           a_Platform: `Social$Platform`): ListItemAvatar {

            val invite = UserInvite(a_Id, a_Name, a_Platform)
            return ListItemAvatar(Avatar(a_Id),
                    a_Name,
                    theSubLabel = theButtonLabel,
                    theEnabled = true,
                    theAdapterObject = onAddPlayer
            ).apply {
                // Stored on the row so onAddPlayer can get the invite back when the button is
                // pressed.
                theData["invite"] = invite
            }
        }

        fun processInvitedUser(invite: UserInvite, result: ICallbackResult<in Boolean>) {
            // A tournament that exists gets its invite at once; the row hears whether the player has it
            // (sent now, or in or invited already: 5), and a refusal gets the create screen's answer
            // (CreateTournamentFragment.InviteCallback), code for code: 5 silent, 9 the opponent limit.
            theTournamentId?.let { id ->
                theSender.send(null, 0, id, arrayListOf(invite)) { response ->
                    val code = response.theErrorCode
                    result.invoke(response.isSuccess || code == 5)
                    if (!response.isSuccess && isAdded && code != 5) AlertPopup.withSingleButton(this,
                        getString(if (code == 9) R.string.send_game_invite_error_opponent_limit_reached_title else R.string.send_game_invite_error_title),
                        getString(if (code == 9) R.string.send_game_invite_error_opponent_limit_reached_text else R.string.popup_invite_tournament_failed_message),
                        getString(R.string.button_okay), code != 9).show()
                }
                return
            }
            // Without a tournament id, picks are only collected here.
            theInviteList[invite.theId] = invite
            // Hand the invite list to the previous screen.
            findNavController().previousBackStackEntry?.savedStateHandle?.apply {
                set("invite_tournament_invites", theInviteList)
            }

            result.invoke(true)
        }

    }

}
