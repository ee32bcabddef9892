/*
 * Shows a popup that offers up to five friends as game invites: up to three from the in-app friend
 * list, picked at random, then social-network friends fetched asynchronously to fill the remaining
 * rows. showIfNeeded decides whether to show it from user, session, game and invite state, and
 * marks the suggestions as seen. The inner view builds one selector row per friend and maps each
 * player id to a UserInvite. A select-all row and the continue button follow the checked rows.
 * Continue passes the checked invites to inviteCallback, or calls emptyFriendsCallback when there
 * are no rows; close calls cancelCallback.
 */
package nl.zalnovik.wordon.overlays.popups

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.ProgressBar

import androidx.fragment.app.Fragment

import kotlin.math.min

import nl.zalnovik.wordon.R
import nl.zalnovik.wordon.databinding.PopupPlayWithFriendsBinding
import nl.zalnovik.wordon.game.Player
import nl.zalnovik.wordon.overlays.OverlayData
import nl.zalnovik.wordon.overlays.PopupData
import nl.zalnovik.wordon.overview.OverviewDataManager
import nl.zalnovik.wordon.social.Social
import nl.zalnovik.wordon.social.`Social$Platform`
import nl.zalnovik.wordon.social.SocialProfile
import nl.zalnovik.wordon.ui.components.HBSelectorView
import nl.zalnovik.wordon.user.User
import nl.zalnovik.wordon.user.UserInvite

/**
 * Popup suggesting friends to invite for a game
 */
class PlayWithFriendsPopup(
        fragment: Fragment,
        val inviteCallback: (ArrayList<UserInvite>) -> Unit,
        val emptyFriendsCallback: () -> Unit,
        val cancelCallback: () -> Unit
): PopupData(fragment) {
    /**
     * View Creation
     */
    override fun createView(context: Context): OverlayData.OverlayView {
        return PlayWithFriendsPopupView(context)
    }

    /**
     * Returns early for new users, users who have seen suggestions this session, unauthenticated
     * users, anyone with a game in either turn list, and anyone with an invite.
     */
    fun showIfNeeded() {
        // Fire the suggestion popup when needed
        if (User.getInstance().isNewUser) return
        if (User.getInstance().stats.session.hasSeenPlayerSuggestions) return
        if (!User.getInstance().remoteUser.isAuthenticated) return

        // The non-null assertions below require both the "theirTurn" and "yourTurn" keys; a
        // missing key throws.
        val games = OverviewDataManager.getInstance().games as HashMap<String, ArrayList<*>>
        if (games["theirTurn"]!!.isNotEmpty()) return
        if (games["yourTurn"]!!.isNotEmpty()) return
        if (User.getInstance().invites.allInvitesList.isNotEmpty()) return

        // show
        User.getInstance().stats.session.hasSeenPlayerSuggestions = true
        show()
    }

    /**
     * PlayWithFriends popup view
     */
    inner class PlayWithFriendsPopupView(context: Context):  OverlayData.OverlayView(this@PlayWithFriendsPopup, context),
                                                             HBSelectorView.HBSelectorViewDelegate {
        /**
         * LIST_PRIO_SIZE caps the in-app friend rows and LIST_ITEM_SIZE caps all friend rows; the
         * select-all value marks that row in selectorViewDidToggle.
         */
        private val LIST_PRIO_SIZE: Int = 3
        private val LIST_ITEM_SIZE: Int = 5
        private val LIST_ITEM_SELECT_ALL: String = "select_all"

        private var theSelectors: ArrayList<HBSelectorView>? = null
        private var theInviteList: HashMap<String, UserInvite>? = null
        private var theSelectedAllSelector: HBSelectorView? = null
        private var theLoader: ProgressBar? = null
        /**
         * This is the state the next select-all tap inverts; starting at true, the first tap sets
         * every row unchecked.
         */
        private var theCheckAll: Boolean = true

        /**
         * Getters
         */
        private val binding: PopupPlayWithFriendsBinding
            get() { return theBinding as PopupPlayWithFriendsBinding }

        /**
         * OverlayView
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            // The binding getter casts theBinding, so it has to be assigned before any use of
            // binding.
            this.theBinding = PopupPlayWithFriendsBinding.inflate(LayoutInflater.from(context))
            super.onCreate(savedInstanceState)

            val graphicsSize = context.resources.getDimension(R.dimen.graphic_star_size).toInt()

            // Initialize
            this.theCheckAll = true
            this.theInviteList = HashMap()
            this.theSelectors = ArrayList()

            // Buttons
            this.binding.buttonContinue.isEnabled = false
            this.binding.buttonClose.setOnClickListener(this.onCancel)
            this.binding.buttonContinue.setOnClickListener(this.onContinue)

            // Create animation
            val animation = TranslateAnimation(0F, 0F, 0F, 10F)
            animation.repeatCount = TranslateAnimation.INFINITE
            animation.repeatMode = TranslateAnimation.REVERSE
            animation.duration = 800

            // add
            this.binding.image.x -= graphicsSize / 2F
            this.binding.image.animation = animation

            // Present the prio list
            this.generateFriendList()
            this.generateSocialFriendList()
        }

        /**
         * Friend Generation
         */
        private fun generateFriendList() {
            // Copying into a new list keeps the shuffle from reordering the sorted list itself.
            var friends = ArrayList(Social.getInstance().friends.getSortedList())
            friends.shuffle()
            // Keeps a random subset, e.g. 7 friends gives 3 and 2 friends gives both.
            friends = ArrayList(friends.subList(0, min(this.LIST_PRIO_SIZE, friends.size)))

            if (friends.isNotEmpty()) {
                // The select-all row is added only when at least one friend row follows. The
                // social callback may call this again, so generateSelectAll skips it if the row
                // already exists.
                this.generateSelectAll()
            }

            for (player in friends) {
                this.addSelector(player.id, player.getDisplayName(this.context), `Social$Platform`.WordOn)
            }

            // buildList adds only selectors that have no parent, so it can run again after the
            // social load without adding duplicates.
            this.buildList()
        }

        private fun generateSelectAll() {
            if (this.theSelectedAllSelector == null) {
                this.theSelectedAllSelector = HBSelectorView(this.context,
                    this.context.getString(R.string.line_select_all), LIST_ITEM_SELECT_ALL)
                this.theSelectedAllSelector!!.delegate = this
                this.binding.list.addView(this.theSelectedAllSelector)
            }
        }

        private fun generateSocialFriendList() {
            // The spinner is appended below the rows already shown and is removed when the fetch
            // returns.
            if (this.theLoader == null) {
                this.theLoader = ProgressBar(this.context)
                this.binding.list.addView(this.theLoader)
            }

            Social.getInstance().fetchSocialFriends { friends ->
                // Get only the values
                var socialList: ArrayList<SocialProfile> = ArrayList()
                // Friends from every network key are merged into one list and then shuffled.
                for (network in friends.keys) {
                    socialList.addAll((network as nl.zalnovik.wordon.social.SNFacebook).theFriends as ArrayList<SocialProfile>)
                }
                socialList.shuffle()

                // Slice
                val remainingSize = this.LIST_ITEM_SIZE - this.theSelectors!!.size
                socialList = ArrayList(socialList.subList(0, min(remainingSize, socialList.size)))

                if (socialList.isNotEmpty()) {
                    this.generateSelectAll()
                }

                // Add
                for (player in socialList) {
                    this.addSelector(player.id, player.name, player.platform)
                }

                // Clear loader
                if (this.theLoader != null) {
                    this.binding.list.removeView(this.theLoader)
                    this.theLoader = null
                }

                // Done
                this.buildList()
                this.didLoadFriendList()
            }
        }

        private fun didLoadFriendList() {
            // Enabled even with nothing checked. When there are no rows, the button relabelled
            // below leads to emptyFriendsCallback.
            this.binding.buttonContinue.isEnabled = true

            // Check if empty
            if (this.theSelectors!!.isEmpty()) {
                this.binding.buttonContinue.setText(R.string.button_invite_friends)
                this.binding.textviewContent.setText(R.string.popup_play_with_friends_empty)
                this.binding.list.visibility = View.GONE
            } else {
                this.binding.textviewContent.setText(R.string.popup_play_with_friends_message)
            }
        }

        private fun addSelector(id: String, name: String, platform: `Social$Platform`) {
            // Add selector
            val selectorView = HBSelectorView(this.context, Player(id, name, 0))
            selectorView.delegate = this
            this.theSelectors!!.add(selectorView)

            // Add invite
            this.theInviteList!![id] = UserInvite(name, name, platform)
        }

        private fun buildList() {
            for (selector in this.theSelectors!!) {
                if (selector.parent == null) {
                    this.binding.list.addView(selector)
                }
            }
        }

        /**
         * HBSelectorView
         */
        override fun selectorViewDidToggle(selectorView: HBSelectorView) {
            // The select-all row is not in theSelectors, so only the friend rows take the new
            // theCheckAll value.
            if (selectorView.value == LIST_ITEM_SELECT_ALL) {
                this.theCheckAll = !this.theCheckAll
                for (selector in this.theSelectors!!) {
                    selector.isChecked = this.theCheckAll
                }
            } else {
                // Uncheck
                this.theCheckAll = false
                if (this.theSelectedAllSelector != null) {
                    this.theSelectedAllSelector!!.isChecked = false
                }
            }

            // Buttons
            this.binding.buttonContinue.isEnabled = false
            for (selector in this.theSelectors!!) {
                if (selector.isChecked) {
                    this.binding.buttonContinue.isEnabled = true
                    break
                }
            }
        }

        /**
         * Buttons
         */
        private val onCancel = View.OnClickListener {
            dismiss(this@PlayWithFriendsPopup.cancelCallback)
        }

        private val onContinue = View.OnClickListener {
            // When there are no rows at all, the empty-friends path is taken instead of inviting.
            if (this.theSelectors!!.isNotEmpty()) {
                var selectedInvites: ArrayList<UserInvite> = ArrayList()

                for (selector in theSelectors!!) {
                    // An invite is collected only when its key exists and its row is checked; if
                    // no row is checked, inviteCallback receives an empty list.
                    val invite = theInviteList!![selector.value]
                    if (invite != null && selector.isChecked) {
                        selectedInvites.add(invite)
                    }
                }

                // Invite
                this@PlayWithFriendsPopup.inviteCallback(selectedInvites)
                // Dismisses without a callback, unlike onCancel, which hands cancelCallback to
                // dismiss.
                this.dismiss()
            } else {
                this@PlayWithFriendsPopup.emptyFriendsCallback()
                this.dismiss()
            }
        }
    }
}
