/*
 * Shows the settings as one scrolling list. onCreateView inflates the list layout and sets up the
 * app bar, onViewCreated fills the list through buildList, and onDestroyView drops the binding.
 * Each time buildList runs it reads the current values from the user info, the sound manager, the
 * app database and the friend service, then hands a new list to the adapter. Rows either navigate,
 * open a picker overlay, or flip a switch whose callback sends or stores the new value.
 */
package nl.zalnovik.wordon.ui.settings

import air.com.flaregames.wordon.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import unnamed.`a$$ExternalSyntheticLambda12`
import com.yariksoffice.lingver.Lingver
import nl.zalnovik.wordon.Language
import nl.zalnovik.wordon.audio.SoundManager
import nl.zalnovik.wordon.databinding.ScreenListBinding
import nl.zalnovik.wordon.game.WordList
import nl.zalnovik.wordon.list.HBRecyclerView
import nl.zalnovik.wordon.list.items.ListItem
import nl.zalnovik.wordon.list.items.ListItemBase
import nl.zalnovik.wordon.list.items.ListItemHeader
import nl.zalnovik.wordon.list.items.ListItemSwitch
import nl.zalnovik.wordon.net.RequestWrapper
import nl.zalnovik.wordon.notifications.NotificationManager
import nl.zalnovik.wordon.overlays.overlays.LanguageOverlay
import nl.zalnovik.wordon.social.FriendService
import nl.zalnovik.wordon.social.Social
import nl.zalnovik.wordon.storage.DatabaseManager
import nl.zalnovik.wordon.ui.fragments.ScreenFragment
import nl.zalnovik.wordon.user.RemoteUserLambda0
import nl.zalnovik.wordon.user.User
import nl.zalnovik.wordon.user.UserInfo
import nl.zalnovik.wordon.utils.safeNavigate

/**
 * The settings: profile, language and dictionary, the switches (game tips, sound, notifications,
 * notification sound and vibration, word of the day, appear offline), the inbox, the legal text,
 * the block list and the restore-session screen. Each switch stores its value through the settings switch
 * callback (a$$ExternalSyntheticLambda12 kinds 0-4).
 */
class SettingsFragment : ScreenFragment() {
    /**
     * Set only between onCreateView and onDestroyView; buildList returns early when it is null, so
     * nothing is built without a view.
     */
    private var _binding: ScreenListBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ScreenListBinding.inflateList(inflater, container)
        _binding = binding
        appbar = binding.appbar
        appbar.title.text = getString(R.string.popup_setting_title)
        appbar.toolbar.setNavigationIcon(R.drawable.ic_back)
        (binding.list as HBRecyclerView).layoutManager = LinearLayoutManager(context)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        buildList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Builds the whole list on every call and passes all of it to setData, so callers such as the
     * dictionary picker can call it again after a value changes.
     */
    fun buildList() {
        val binding = _binding ?: return
        val userInfo = User.getInstance().theUserInfo as UserInfo
        val db = DatabaseManager.getInstance()
        val list = ArrayList<ListItemBase>()
        list.add(ListItemHeader(getString(R.string.edit_profile_header_public)))
        list.add(ListItem(getString(R.string.edit_profile_title), 0) { findNavController().safeNavigate(R.id.global_to_profile_edit) })
        // The title is formatted with the user's current display name, read when the list is
        // built.
        list.add(ListItem(getString(R.string.welcome_restore_session_title, userInfo.theDisplayName), 0) { findNavController().safeNavigate(R.id.global_to_restore_session) })

        list.add(ListItemHeader(getString(R.string.popup_setting_title)))
        list.add(ListItem(getString(R.string.line_select_language), 0) { onLanguageClick() })
        list.add(ListItem(getString(R.string.line_select_dictionary), 0) { onDictionaryClick() })
        list.add(ListItemSwitch(getString(R.string.settings_game_tips), userInfo.theGameTipsEnabledFlag, `a$$ExternalSyntheticLambda12`(0)))
        // The sound manager keeps a disabled flag, so the switch shows its negation: on means
        // sound plays.
        list.add(ListItemSwitch(getString(R.string.settings_sound), !SoundManager.getInstance().theDisabledFlag, `a$$ExternalSyntheticLambda12`(1)))
        list.add(ListItemSwitch(getString(R.string.settings_notifications), NotificationManager.getInstance().theEnabledFlag) { item ->
            // Off clears the device token at the server; on asks for the permission where it is missing.
            NotificationManager.getInstance().activate(this, requestPermissionLauncher, (item as ListItemSwitch).getNewBooleanValue(), null)
        })
        // The app database stores these two settings as disabled flags with a default of false, so
        // on a fresh install both switches show on.
        list.add(ListItemSwitch(getString(R.string.settings_notification_sound), !db.appGet("notificationsSoundDisabled", false), `a$$ExternalSyntheticLambda12`(2)))
        list.add(ListItemSwitch(getString(R.string.settings_notification_vibrate), !db.appGet("notificationsVibrateDisabled", false), `a$$ExternalSyntheticLambda12`(3)))
        list.add(ListItemSwitch(getString(R.string.settings_word_of_the_day), userInfo.theVisibleWotDEnabledFlag, `a$$ExternalSyntheticLambda12`(4)))
        val friends = Social.getInstance().theFriends as FriendService
        // This switch shows the stored flag directly: on means the user appears offline.
        list.add(ListItemSwitch(getString(R.string.friendlist_note_appear_offline), friends.theDisabledOnlineStatusFlag) { item ->
            // The server keeps the setting; RemoteUserLambda0 kind 11 locks the switch once it answers.
            val switch = item as ListItemSwitch
            // The loader stays up until the server answers the appear-offline request.
            presentLoader(null)
            RequestWrapper.appearOffline(this, switch.getNewBooleanValue(), RemoteUserLambda0(11, this, switch))
        })

        list.add(ListItemHeader(getString(R.string.settings_messages_header)))
        list.add(ListItem(getString(R.string.settings_inbox), 0) { findNavController().safeNavigate(R.id.message_list_fragment) })
        list.add(ListItem(getString(R.string.settings_legal), 0) { findNavController().safeNavigate(R.id.legal_fragment) })
        list.add(ListItem(getString(R.string.settings_block_list), 0) { findNavController().safeNavigate(R.id.global_to_blocklist) })
        (binding.list as HBRecyclerView).adapter.setData(list)
    }

    /** The language picker; the chosen language is stored and the app's texts follow it. */
    fun onLanguageClick() {
        // The overlay opens on the current language; its callback receives the chosen Language.Id.
        LanguageOverlay(this, UserInfo.getLanguage()) { languageId: Language.Id ->
            Lingver.getInstance().setLocale(requireContext(), languageId.theLanguageId)
            // Stored where UserInfo.getLanguage reads it: a next start's dictionary follows it.
            Language.setLocale(requireContext(), languageId.theLanguageId)
            // Both locales are set before the activity is recreated, so the new activity loads its
            // texts in the chosen language.
            requireActivity().recreate()
        }.show()
    }

    /** The dictionary picker for new games. */
    fun onDictionaryClick() {
        val userInfo = User.getInstance().theUserInfo as UserInfo
        // The same overlay type serves as the dictionary picker, opened on the last dictionary
        // used.
        LanguageOverlay(this, userInfo.theLastDictionaryId) { dictionaryId: Any? ->
            userInfo.theLastDictionaryId = dictionaryId as WordList.DictionaryId
            // The in-memory user info is updated first and then the app database under
            // "lastDictionaryId", so the choice survives a restart.
            DatabaseManager.getInstance().appInsertOrUpdate("lastDictionaryId", dictionaryId.theDictionaryId)
            buildList()
            // A dictionary the app lacks is downloaded and saved now, for the games in it.
            presentLoader(null)
            RequestWrapper.checkDictionaryVersion(this, dictionaryId) { response ->
                removeLoader()
                // The loader is removed whatever the answer is; only a failed answer shows the
                // request error, with an empty action.
                if (!response.isSuccess) presentRequestError(response) {}
            }
        }.show()
    }
}
