/*
 * Shows the screen for starting a versus game and hosts a nested list fragment that offers ways to
 * find or invite an opponent. The outer fragment plays a jingle, sets up the app bar and adds the
 * list fragment once. The list fragment fills its rows in buildTable, each with a callback that
 * navigates to the invite screen or starts a share. When a search returns, showResults swaps the
 * menu rows below the first one for avatar rows of matching players. The invite-link row waits for
 * an asynchronous short-link request, showing a loader until the request completes.
 */
package nl.zalnovik.wordon.ui.versus

import air.com.flaregames.wordon.R

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController

import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks

import nl.zalnovik.wordon.audio.SoundManager
import nl.zalnovik.wordon.avatar.Avatar
import nl.zalnovik.wordon.databinding.ScreenListBinding
import nl.zalnovik.wordon.list.HBRecyclerView
import nl.zalnovik.wordon.list.interfaces.IListItemCallback
import nl.zalnovik.wordon.list.items.ListItem
import nl.zalnovik.wordon.list.items.ListItemAvatar
import nl.zalnovik.wordon.list.items.ListItemBase
import nl.zalnovik.wordon.list.items.ListItemFooterData
import nl.zalnovik.wordon.list.items.ListItemHeader
import nl.zalnovik.wordon.social.Social
import nl.zalnovik.wordon.ui.fragments.ScreenFragment
import nl.zalnovik.wordon.ui.search.SearchBaseFragment
import nl.zalnovik.wordon.user.User
import nl.zalnovik.wordon.user.UserInfo
import nl.zalnovik.wordon.user.invite.InviteHandler
import nl.zalnovik.wordon.utils.Share
import nl.zalnovik.wordon.utils.getShareShortMessage
import nl.zalnovik.wordon.utils.isPackageInstalled
import nl.zalnovik.wordon.utils.safeNavigate
import nl.zalnovik.wordon.utils.sendEmail
import nl.zalnovik.wordon.utils.startFromIntent
import nl.zalnovik.wordon.utils.userDecide

import org.json.JSONException
import org.json.JSONObject
import nl.zalnovik.wordon.social.`Social$Platform`

class VersusNewGameFragment : ScreenFragment()
{
    /**
     * Set in onCreateView and cleared in onDestroyView, so any use outside that span throws on the
     * double-bang access.
     */
    private var _binding: ScreenListBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        _binding = ScreenListBinding.inflate(inflater, container)

        // Plays each time the view is created, including when the view is re-created after
        // returning from another screen.
        SoundManager.instance.play(R.raw.sound_jingle_newgame)

        // Stores the binding's app bar in the inherited field before configuring its title and
        // back icon.
        appbar = _binding!!.appbar
        appbar.title.setText(
            R.string.game_overview_button_new_game
        )
        appbar.toolbar.setNavigationIcon(R.drawable.ic_back)

        // The search list is added once with this screen's child fragment manager into its container and
        // kept off the back stack, so Back leaves this screen rather than first removing the list.
        // The commit runs asynchronously, after this view is returned.
        if (childFragmentManager.findFragmentById(R.id.fragment) == null) childFragmentManager.beginTransaction().add(R.id.fragment, VersusNewGameSearchFragment()).disallowAddToBackStack().commit()

        return _binding!!.root
    }

    override fun onDestroyView()
    {
        // Cleared before calling super so the fragment holds no view references after its view is
        // gone.
        _binding = null

        super.onDestroyView()
    }

    class VersusNewGameSearchFragment : SearchBaseFragment()
    {
        /**
         * Expects a row that carries an avatar with a platform and throws otherwise. It packs the
         * id, label and platform as JSON under the short keys id, dn and pt. If building the JSON
         * fails, the invite screen still opens, with a null invite payload.
         */
        private val onSendInvite = IListItemCallback { listItem ->

            val avatar = listItem.avatar!!
            val id = avatar.id
            val name = listItem.theLabel
            val platform = avatar.platform!!.thePlatform

            var data: String? = null
            try {
                val jsonObject_inviteRequest = JSONObject()
                jsonObject_inviteRequest.put("id", id)
                jsonObject_inviteRequest.put("dn", name)
                jsonObject_inviteRequest.put("pt", platform)
                data = jsonObject_inviteRequest.toString()
            } catch (e: JSONException) {
                e.printStackTrace()
            }


            findNavController().safeNavigate(
                R.id.global_to_send_game_invite,
                bundleOf(
                    "type" to InviteHandler.InviteType.Player,
                    "invite" to data
                )
            )
        }

        /**
         * Opens the invite screen with only the random type and no invite payload.
         */
        private val onFindRandom = IListItemCallback { findNavController().safeNavigate(
            R.id.global_to_send_game_invite,
            bundleOf(
                "type" to InviteHandler.InviteType.Random
            )
        ) }

        /**
         * Asks the dynamic-link service for a short link that carries the current user's id and
         * display name, then offers it through the system share chooser.
         */
        private val onListItemInviteLink = IListItemCallback {
            val userId = (User.getInstance().theUserInfo as UserInfo).theUserId
            val displayName = (User.getInstance().theUserInfo as UserInfo).theDisplayName

            // The loader shows while the link request runs, and onComplete removes it whether or
            // not a link came back.
            fragment?.presentLoader(null);

            // Captured here so the completion callback below uses this activity even if the
            // fragment has detached by then.
            val activity = activity!!
            val onComplete = { link: Uri? ->
                fragment?.removeLoader()
                if (link != null)
                {
                    val template = activity.getString(R.string.share_message_body_long)
                    // The template gets the link as its first argument and the display name as its
                    // second.
                    val message = String.format(template, link, displayName)

                    val intent = Intent(Intent.ACTION_SEND)
                    intent.putExtra(Intent.EXTRA_TEXT, message)
                    intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.share_message_title))
                    intent.setType("text/plain")
                    activity.startActivity(Intent.createChooser(intent, null))
                }
            }

            val fallbackUrl = Uri.parse("https://www.app.example/play")
            val imageUrl = Uri.parse("https://invite.app.example/images/banner.jpg")
            val title = activity.getString(R.string.share_message_title)
            val description = activity.getString(R.string.share_message_preview_link, displayName)
            // The builder percent-encodes the id and name in the query, so a display name with
            // spaces or symbols still gives a valid link.
            val link = Uri.parse("https://invite.app.example/").buildUpon()
                .appendPath("game")
                .appendQueryParameter("senderId", userId)
                .appendQueryParameter("name", displayName)
                .build()

            // Builds a short invite link that opens the app, or falls back to the website
            FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(link)
                .setDomainUriPrefix("https://invite.app.example/game")
                .setAndroidParameters(
                    DynamicLink.AndroidParameters.Builder("com.example.game")
                        .setMinimumVersion(2007100)
                        .setFallbackUrl(fallbackUrl)
                        .build()
                )
                .setIosParameters(
                    DynamicLink.IosParameters.Builder("com.example.game")
                        .setAppStoreId("YOUR_APP_STORE_ID")
                        .setMinimumVersion("2.7.3")
                        .setFallbackUrl(fallbackUrl)
                        .build()
                )
                .setSocialMetaTagParameters(
                    DynamicLink.SocialMetaTagParameters.Builder()
                        .setTitle(title)
                        .setDescription(description)
                        .setImageUrl(imageUrl)
                        .build()
                )
                .buildShortDynamicLink()
                .addOnCompleteListener(activity) { task ->
                    onComplete(if (task.isSuccessful) task.result?.shortLink else null)
                }
        }

        private val onSearchSocial = IListItemCallback { findNavController().safeNavigate(R.id.new_versus_game_to_search_friends) }
        private val onSearchRecent = IListItemCallback { findNavController().safeNavigate(R.id.new_versus_game_to_search_recent) }
        /**
         * Reads the share target from the row's data under the key type. Any row using this
         * callback must store a Share.Types there, or the cast throws. Nothing happens when the
         * fragment is not attached to a context.
         */
        private val onListItemShare = IListItemCallback { listItem ->
            val ctx = context
            val typeGeneric = listItem.theData.get("type")
            val type = typeGeneric as Share.Types

            if (ctx != null) {
                val shareTitle = ctx.getString(R.string.share_message_title)
                // The long message contains the website link and the user's display name; the
                // short message comes from the shared helper.
                val shareMessageLong = ctx.getString(R.string.share_message_body_long, "https://www.app.example/play", (User.getInstance().theUserInfo as UserInfo).theDisplayName)
                val shareMessageShort = getShareShortMessage(ctx)

                when (type)
                {
                    Share.Types.Email -> sendEmail(ctx, shareTitle, shareMessageShort, null)
                    Share.Types.SMS ->
                    {
                        val sendIntent = Intent(Intent.ACTION_VIEW)
                        sendIntent.type = "vnd.android-dir/mms-sms"
                        sendIntent.putExtra("sms_body", shareMessageShort)
                        startFromIntent(ctx, sendIntent)
                    }
                    Share.Types.Twitter ->
                    {
                        // Sends the short message as the text query of a web URL, so it opens in a
                        // browser or any app that handles that URL.
                        val twitterIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/tweet").buildUpon().appendQueryParameter("text", shareMessageShort).build())
                        startFromIntent(ctx, twitterIntent)
                    }
                    Share.Types.WhatsApp ->
                    {
                        // Setting the package limits the send to WhatsApp. The row is only added
                        // when that package is installed.
                        val whatsAppIntent = Intent(Intent.ACTION_SEND)
                        whatsAppIntent.setPackage("com.whatsapp")
                        whatsAppIntent.type = "text/plain"
                        whatsAppIntent.putExtra(Intent.EXTRA_TEXT, shareMessageLong)
                        startFromIntent(ctx, whatsAppIntent)
                    }
                    else -> userDecide(ctx, shareTitle, shareMessageLong)
                }
            }
        }

        /**
         * Builds the full menu in a fixed order: a find header, then friends, random (skipped for
         * age-restricted users) and recent, then a footer. An invite header follows, with link,
         * Twitter, WhatsApp (only when installed) and more-options rows and a closing footer.
         * setData then replaces everything the adapter held before.
         */
        override fun buildTable()
        {
            val data = arrayListOf<ListItemBase>()

            ListItemHeader(
                getString(R.string.new_game_header_find),
                0
            ).let { data.add(it) }

            ListItem(
                getString(R.string.new_game_play_friends_title),
                getString(R.string.new_game_play_friends_message),
                R.drawable.ic_list_play_with_friends,
                onSearchSocial
            ).let { data.add(it) }

            // Users with an age restriction get no random-opponent row, so they can only play
            // friends or recent opponents.
            if (!(User.getInstance().theUserInfo as UserInfo).hasAgeRestriction())
            {
                ListItem(
                    getString(R.string.new_game_play_random_title),
                    getString(R.string.new_game_play_random_message),
                    R.drawable.ic_list_skill_opponent,
                    onFindRandom
                ).let { data.add(it) }
            }

            ListItem(
                getString(R.string.new_game_play_recent_title),
                getString(R.string.new_game_play_recent_message),
                R.drawable.ic_list_recent_opponents,
                onSearchRecent
            ).let { data.add(it) }

            data.add(ListItemFooterData())

            ListItemHeader(
                getString(R.string.new_game_header_invite),
                2
            ).let { data.add(it) }

            ListItem(
                getString(R.string.new_game_invite_link_title),
                getString(R.string.new_game_invite_link_message),
                onListItemInviteLink
            ).let { data.add(it) }

            ListItem(
                getString(R.string.new_game_invite_twitter_title),
                getString(R.string.new_game_invite_twitter_message),
                onListItemShare
            ).let {
                it.theData.put("type", Share.Types.Twitter)
                data.add(it)
            }

            // Context is null when the fragment is detached, and then the WhatsApp row is left
            // out.
            val context = context
            if (context != null && isPackageInstalled(context, "com.whatsapp"))
            {
                ListItem(
                    getString(R.string.new_game_invite_whatsapp_title),
                    getString(R.string.new_game_invite_whatsapp_message),
                    onListItemShare
                ).let {
                    it.theData.put("type", Share.Types.WhatsApp)
                    data.add(it)
                }
            }

            ListItem(
                getString(R.string.new_game_invite_options_title),
                getString(R.string.new_game_invite_options_message),
                onListItemShare
            ).let {
                it.theData.put("type", Share.Types.More)
                data.add(it)
            }

            data.add(ListItemFooterData())

            binding.list.adapter.setData(data)
        }

        /**
         * Keeps the row at index 0, which after buildTable is the find header, and appends result
         * rows after it. Social friend results come first, then entries from the response's search
         * array. If both are empty, a single no-results row is added instead, for example when the
         * array is missing and there are no friend results.
         */
        override fun showResults(response: JSONObject)
        {
            binding.appbar.clearFocus()
            // Drops every row from index 1 onward, so older menu or result rows never stay below
            // the new results.
            binding.list.adapter.removeDataFromIndex(1)

            val data = arrayListOf<ListItemBase>()

            var addedSearchResults = false

            for (x in theSocialFriendResults)
            {
                val social = x!!
                // Friend results are always tagged with the Facebook platform, which onSendInvite
                // later sends as the pt field.
                ListItemAvatar(
                    Avatar(social.theId, `Social$Platform`.Facebook),
                    social.theName,
                    getString(R.string.button_play),
                    true,
                    onSendInvite
                ).let { data.add(it) }
                addedSearchResults = true
            }

            response.optJSONArray("search")?.let {
                for (x in 0 until it.length())
                {
                    // Throws if an array element is not a JSON object. For missing id or n keys,
                    // optString gives empty strings instead.
                    val search = it.optJSONObject(x)!!
                    val id = search.optString("id")
                    val avatar = Avatar(id)
                    val displayName = search.optString("n")

                    ListItemAvatar(
                        avatar,
                        displayName,
                        getString(R.string.button_play),
                        true,
                        onSendInvite
                    ).let { data.add(it) }
                    addedSearchResults = true
                }
            }

            if (!addedSearchResults)
            {
                data.add(ListItem(getString(R.string.search_no_results_title), 0))
            }

            data.add(ListItemFooterData())

            // Appends rather than replaces, so the row kept at index 0 stays above the results.
            binding.list.adapter.addData(data)
        }
    }
}
