/*
 * Starts a versus invite from its screen. onCreate reads the "type" and "invite" arguments into
 * theInviteType, theInviteList and theProcessor. onCreateView builds the binding by hand from
 * screen_send_invite's views and fills it with either the named opponent or the random-opponent
 * texts. The send button passes control to FriendsFragmentBattleInvite kind 9, and the binding
 * stays readable until onDestroyView clears it.
 */
package nl.zalnovik.wordon.ui.invite

import air.com.flaregames.wordon.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import nl.zalnovik.wordon.avatar.Avatar
import nl.zalnovik.wordon.avatar.AvatarView
import nl.zalnovik.wordon.databinding.ScreenWelcomeBinding
import nl.zalnovik.wordon.list.pickers.TilePickerView
import nl.zalnovik.wordon.ui.components.AppBar
import nl.zalnovik.wordon.ui.components.HBButton
import nl.zalnovik.wordon.ui.components.HBTextView
import nl.zalnovik.wordon.ui.fragments.DictionaryFragment
import nl.zalnovik.wordon.user.User
import nl.zalnovik.wordon.user.UserInfo
import nl.zalnovik.wordon.user.UserInvite
import nl.zalnovik.wordon.user.invite.InviteHandler
import nl.zalnovik.wordon.user.invite.InviteSender
import org.json.JSONException
import org.json.JSONObject
import unnamed.FriendsFragmentBattleInvite

/**
 * Starts a versus game (screen_send_invite): with the player named in "invite" (a JSON of id,
 * display name and platform) when "type" is Player, else with a random opponent. The player picks
 * the tile set and whether chat is on; send asks for notifications first (FriendsFragmentBattleInvite
 * kind 9), then sends (WebDialog kind 20), and the answer comes to SendGameInviteFragmentLambda0.
 */
class SendGameInviteFragment : DictionaryFragment() {
    /** screen_send_invite over the merged binding's third form, as WebDialog kind 20 reads it. */
    var _binding: ScreenWelcomeBinding? = null

    /**
     * Random unless onCreate finds a "type" argument, which must then be an InviteType, since any
     * other serializable fails the cast.
     */
    var theInviteType: InviteHandler.InviteType = InviteHandler.InviteType.Random
    /**
     * Created only for a Player invite whose JSON parses; it stays null otherwise.
     */
    var theProcessor: InviteSender? = null
    /**
     * Holds at most one invite, the parsed opponent, and stays empty for a random game or a
     * malformed "invite" string.
     */
    val theInviteList = ArrayList<UserInvite>()

    /** After the notification question is answered, the invite goes out. */
    val notificationPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { `SendGameInviteFragment$$ExternalSyntheticLambda0`(this).run() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = requireArguments()
        theInviteType = arguments.getSerializable("type") as InviteHandler.InviteType? ?: InviteHandler.InviteType.Random
        val invite = arguments.getString("invite")
        // If the JSON is malformed, only a stack trace is printed, so the view then shows the
        // random-opponent texts while theInviteType stays Player.
        if (theInviteType == InviteHandler.InviteType.Player && invite != null) {
            try {
                theInviteList.add(UserInvite(JSONObject(invite)))
                theProcessor = InviteSender()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.screen_send_invite, container, false) as ConstraintLayout
        val bar = view.findViewById<AppBar>(R.id.appbar)
        // Each field is later cast to AvatarView, HBTextView or SwitchCompat, so the argument
        // order must put a view of that class at the matching position.
        val binding = ScreenWelcomeBinding(
            view, view.findViewById(R.id.action_bar), bar, view.findViewById<HBButton>(R.id.button_send),
            view.findViewById(R.id.chat_enable_container), view.findViewById<SwitchCompat>(R.id.chat_switch),
            view.findViewById<HBTextView>(R.id.extra_info), view.findViewById<AvatarView>(R.id.opponent_avatar),
            view.findViewById<HBTextView>(R.id.opponent_text), view.findViewById<HBTextView>(R.id.textview_content),
            view.findViewById<TilePickerView>(R.id.tileset_picker), view.findViewById<HBTextView>(R.id.tileset_text)
        )
        // Kept until onDestroyView so WebDialog kind 20 and
        // SendGameInviteFragment$$ExternalSyntheticLambda0 can read the views; both must check for
        // null after the view is gone.
        _binding = binding
        appbar = bar
        appbar.title.text = getString(R.string.button_send_versus_invite)
        appbar.toolbar.setNavigationIcon(R.drawable.ic_back)

        // An empty list means a random opponent, so the name row and extra info get the random
        // texts.
        val invite = theInviteList.firstOrNull()
        val avatarView = binding.buttonConnectGuest as AvatarView
        if (invite != null) {
            // The avatar is looked up from the invite's id and platform type, as parsed from the
            // JSON.
            avatarView.update(Avatar(invite.theId, invite.thePlatformType))
            (binding.textTitle as HBTextView).text = invite.theDisplayName
        } else {
            (binding.textTitle as HBTextView).text = getString(R.string.new_game_play_random_title)
            (binding.buttonFacebookIcon as HBTextView).text = getString(R.string.new_game_play_random_message)
        }
        (binding.textFacebookInfoPermission as HBTextView).text = theDictionaryId.getDescription()
        (binding.buttonConnectFacebook as SwitchCompat).isChecked = (User.getInstance().theUserInfo as UserInfo).thePreferChatEnabledFlag
        binding.buttonConnectEmail.text = getString(R.string.button_send_versus_invite)
        // The click hands off to FriendsFragmentBattleInvite kind 9; nothing is sent from here
        // directly.
        binding.buttonConnectEmail.setOnClickListener { FriendsFragmentBattleInvite(this, 9).invoke() }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so later callbacks see the screen as gone, and the send runnable then does
        // nothing.
        _binding = null
    }
}
