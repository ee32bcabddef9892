package nl.zalnovik.wordon.overlays.popups

import air.com.flaregames.wordon.R
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.findNavController
import nl.zalnovik.wordon.AppParams
import nl.zalnovik.wordon.avatar.Avatar
import nl.zalnovik.wordon.databinding.PopupGameInviteBinding
import nl.zalnovik.wordon.game.tile.TileStyle
import nl.zalnovik.wordon.game.tile.TilesetManager
import nl.zalnovik.wordon.list.interfaces.IListItemCallback
import nl.zalnovik.wordon.list.items.ListItemBase
import nl.zalnovik.wordon.list.items.ListItemTile
import nl.zalnovik.wordon.overlays.OverlayAction
import nl.zalnovik.wordon.overlays.OverlayData
import nl.zalnovik.wordon.overlays.PopupData
import nl.zalnovik.wordon.overlays.overlays.LanguageOverlay
import nl.zalnovik.wordon.overlays.overlays.`LanguageOverlay$LanguagePopupView`
import nl.zalnovik.wordon.user.User
import nl.zalnovik.wordon.user.invite.GameInviteCallback
import nl.zalnovik.wordon.user.invite.TournamentInviteCallback
import nl.zalnovik.wordon.user.messages.BaseInviteMessage
import nl.zalnovik.wordon.user.messages.GameInviteMessage
import nl.zalnovik.wordon.user.messages.TournamentInviteMessage

/**
 * Wraps either a game invite or a tournament invite. Which constructor ran decides isTournament,
 * and with it the sound and view used.
 */
class GameInvitePopup : PopupData
{
    @JvmField val invite: BaseInviteMessage
    // Typed Any because it holds a GameInviteCallback for game invites and a
    // TournamentInviteCallback for tournament invites. The button listeners cast it to
    // GameInviteCallback.
    val callback: Any
    // True when created for a tournament invite
    private val isTournament: Boolean

    constructor(fragment: Fragment, invite: GameInviteMessage, callback: GameInviteCallback) : super(fragment)
    {
        this.invite = invite
        this.callback = callback
        this.isTournament = false
    }

    constructor(fragment: Fragment, invite: TournamentInviteMessage, callback: TournamentInviteCallback) : super(fragment)
    {
        this.invite = invite
        this.callback = callback
        this.isTournament = true
    }

    override fun getSpawnSound(): Int?
    {
        // Tournament invites keep the base sound; only game invites play sound_popup.
        if(isTournament)
        {
            return super.getSpawnSound()
        }
        return R.raw.sound_popup
    }
    override fun createView(activity: FragmentActivity): OverlayData.OverlayView
    {
        // GameInvitePopupView is only built for game invites, so its casts of invite and callback
        // to the game types hold.
        if(isTournament)
        {
            return `LanguageOverlay$LanguagePopupView`(this, activity)
        }
        return GameInvitePopupView(activity)
    }

    inner class GameInvitePopupView(activity: FragmentActivity) : OverlayData.OverlayView(this@GameInvitePopup, activity)
    {
        lateinit var theAvailableTiles : ArrayList<TileStyle>

        val binding: PopupGameInviteBinding
            get() = theBinding as PopupGameInviteBinding

        override fun dismiss()
        {
            val userInfo = User.getInstance().theUserInfo
            // Runs on every dismiss (close, decline, accept or leaving for the shop), so the
            // switch state is always saved as the chat preference.
            userInfo.preferChatEnabled = binding.chatSwitch.isChecked

            super.dismiss()
        }

        override fun onCreate(bundle: Bundle?)
        {
            val binding = PopupGameInviteBinding.inflate(LayoutInflater.from(context))
            // Keep this assignment ahead of super.onCreate, so theBinding is already set when the
            // base class runs.
            theBinding = binding

            super.onCreate(bundle)

            binding.textviewDisplayname.text = (invite as GameInviteMessage).theSenderName
            val avatar = Avatar(invite.theSenderId, false)
            binding.avatar.update(avatar)
            binding.textviewDictionary.text = invite.theDictionaryId.description
            binding.imageviewDictionary.setImageResource(invite.theDictionaryId.icon)

            binding.buttonClose.setOnClickListener(onButtonClose)
            binding.buttonDecline.setOnClickListener(onButtonDecline)
            binding.buttonAccept.setOnClickListener(onButtonAccept)

            // Get the tileset for the invite
            val style = TilesetManager.getInstance().getStyleById(invite.theTilesetId)
            binding.textviewTileset.text = style.title
            binding.imageviewTileset.setImageBitmap(style.imageNormal)

            this.theAvailableTiles = TilesetManager.getInstance().getActiveStyles()
            val tiles: ArrayList<ListItemBase> = ArrayList()
            for(s in this.theAvailableTiles)
            {
                val item = ListItemTile(s.tilesetId, binding.list)
                item.theData["style"] = s
                tiles.add(item)
            }
            // With no active styles the list is left empty instead of being given an empty batch.
            if(tiles.size > 0)
            {
                binding.list.theAdapter.addData(tiles)
            }
            binding.list.setDelegate(onTileSetChange)

            val userInfo = User.getInstance().theUserInfo
            val style2 = TilesetManager.getInstance().getStyleById(userInfo.theLastTilesetId)
            val index = theAvailableTiles.indexOf(style2)
            (binding.list).selectItemAtPosition(index, false)
            binding.textviewTilesetSelected.text = style2.title

            // Restore the remembered chat preference if that is enabled
            val theAttributes = AppParams.getInstance().theAttributes
            // When the attribute is missing this is false, so chat starts switched on.
            if(theAttributes.optBoolean("remember_chat_pref", false))
            {
                binding.chatSwitch.isChecked = userInfo.preferChatEnabled
            }
            else
            {
                // By default chat is on
                binding.chatSwitch.isChecked = true
            }
        }

        private val onButtonClose = View.OnClickListener {

            val callback = callback as GameInviteCallback
            // 2: closed without answering
            callback.callback(2, 0, 0)

            this@GameInvitePopupView.dismiss()
        }

        private val onButtonDecline = View.OnClickListener {

            val callback = callback as GameInviteCallback
            // 1: declined
            callback.callback(1, 0, 1)

            this@GameInvitePopupView.dismiss()
        }

        internal inner class AcceptClickListener(
            private val ownerView: OverlayData.OverlayView,
            private val data: OverlayData,
            private val context: Context
        ) : View.OnClickListener
        {
            override fun onClick(view: View)
            {
                val popupView = ownerView as GameInvitePopupView
                val popupData = data as GameInvitePopup

                // The list is filled only with ListItemTile items, so the cast matches what
                // onCreate added.
                val listItem = popupView.binding.list.selectedItem as ListItemTile
                val style = TilesetManager.getInstance().getStyleById(listItem.tileId)

                // Only an owned tileset can be used to accept. Otherwise the alert is shown and
                // this popup stays open unless the shop button is chosen.
                if(style.isOwned)
                {
                    val callback = popupData.callback as GameInviteCallback
                    // 0: accepted; the last argument is 1 when chat is switched off
                    callback.callback(0, listItem.tileId, if(popupView.binding.chatSwitch.isChecked) 0 else 1)
                    popupView.dismiss()
                }
                else
                {
                    val overlay = AlertPopup(
                        popupData.fragment,
                        context.getString(R.string.popup_tileset_locked_title),
                        context.getString(R.string.popup_tileset_locked_text, style.title),
                        listOf(
                            OverlayAction(context.getString(R.string.button_popup_shop), {
                                // Open the shop so the locked tileset can be bought
                                popupView.dismiss()
                                popupData.fragment.findNavController().navigate(R.id.global_to_shop)
                            }, 2),
                            OverlayAction(context.getString(R.string.button_no_thanks), null, 6)
                        )
                    )
                    overlay.show()
                }
            }
        }
        /**
         * The activity serves as the context for the string lookups in the locked-tileset alert.
         */
        private val onButtonAccept: View.OnClickListener = AcceptClickListener(this, this@GameInvitePopup, activity)

        internal inner class TileSetChangeListener: IListItemCallback
        {
            override fun listItemCallback(item: ListItemBase?)
            {
                // The list was built from theAvailableTiles, so the picked style is found there by
                // its tile id, the one the picker hands on.
                val index = theAvailableTiles.indexOf(TilesetManager.getInstance().getStyleById((item as ListItemTile).tileId))
                binding.imageviewTileset.setImageBitmap(theAvailableTiles[index].imageNormal)
                binding.textviewTilesetSelected.text = theAvailableTiles[index].title
            }
        }
        private val onTileSetChange = TileSetChangeListener()
    }
}
