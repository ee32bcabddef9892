/*
 * Shows a popup that lets the player pick one of up to four gifts and send it to another user. The
 * two constructors store the recipient's id, display name and avatar. The profile path builds the
 * avatar from the id, and the overview path receives it ready-made. createView builds
 * GiftSendPopupView, which fills the gift slots from the "gift_items" app parameter and acts as
 * their listener. Picking a gift shows a loader and sends the request, and the callback dismisses
 * both the loader and the popup.
 */
package nl.zalnovik.wordon.overlays.popups

import air.com.flaregames.wordon.R

import android.os.Bundle
import android.view.LayoutInflater

import androidx.fragment.app.FragmentActivity

import nl.zalnovik.wordon.AppParams
import nl.zalnovik.wordon.avatar.Avatar
import nl.zalnovik.wordon.databinding.PopupGiftSendBinding
import nl.zalnovik.wordon.net.RequestWrapper
import nl.zalnovik.wordon.overlays.OverlayData.OverlayView
import nl.zalnovik.wordon.overlays.PopupData
import nl.zalnovik.wordon.overlays.overlays.LoaderOverlay
import nl.zalnovik.wordon.ui.components.HBGiftItemElementView
import nl.zalnovik.wordon.ui.overview.OverviewFragment
import nl.zalnovik.wordon.ui.profile.ProfileFragment
import nl.zalnovik.wordon.user.RemoteUser
import nl.zalnovik.wordon.user.User

import org.json.JSONArray

class GiftSendPopup : PopupData {

	// true when created from the overview, which shows the play-with-friends view
	private val showsPlayWithFriends: Boolean

	/**
	 * Only the id and name are passed here, so the avatar is built from the id with 0 as its
	 * second argument.
	 */
	constructor(fragment: ProfileFragment, userId: String, displayName: String) : super(fragment) {

		this.showsPlayWithFriends = false
		this.userId = userId
		this.displayName = displayName
		this.avatar = Avatar(userId, 0)
	}


	/**
	 * These are typed Any, and the view casts them back to String and Avatar, so a value of
	 * another type passed through the overview constructor only fails with a ClassCastException
	 * when the popup is shown or a gift is sent.
	 */
	val userId: Any
	val displayName: Any
	val avatar: Any

	constructor(fragment: OverviewFragment, userId: Any, displayName: Any, avatar: Any) : super(fragment) {

		this.showsPlayWithFriends = true
		this.userId = userId
		this.displayName = displayName
		this.avatar = avatar
	}


	/** The overview's play-with-friends suggestion is PlayWithFriendsPopup; this popup always sends a gift. */
	override fun createView(activity: FragmentActivity): OverlayView = GiftSendPopupView(this, activity)

	class GiftSendPopupView(val popup: GiftSendPopup, activity: FragmentActivity) : OverlayView(popup, activity), HBGiftItemElementView.GiftItemListener {

		private fun getBinding(): PopupGiftSendBinding = theBinding as PopupGiftSendBinding

		override fun onCreate(savedInstanceState: Bundle?) {

			// getBinding casts theBinding, so it must be assigned here before any getBinding call
			// below.
			theBinding = PopupGiftSendBinding.inflate(LayoutInflater.from(context))

			super.onCreate(savedInstanceState)

			val items = arrayOf(getBinding().giftItem1, getBinding().giftItem2, getBinding().giftItem3, getBinding().giftItem4)

			// Title
			getBinding().avatar.update(this.popup.avatar as Avatar)
			getBinding().buttonDecline.setOnClickListener(this.onCloseClick)
			getBinding().textviewTitle.text = context.getString(R.string.popup_send_gift_title, this.popup.displayName as String)
			getBinding().textviewContent.text = context.getString(R.string.popup_send_gift_message, this.popup.displayName as String)

			// Gifts
			val popupGiftItems = AppParams.getInstance().get("gift_items") as JSONArray
			// There are always four slots, whatever the array length; with two configured gifts,
			// slots 1 and 2 get item ids and this listener, while slots 3 and 4 get null and no
			// listener.
			for (iLoop in 0..3) {

				val item = items[iLoop]

				if(iLoop < popupGiftItems.length()) {

					item.set(popupGiftItems.optString(iLoop, null))
					item.listener = this

				} else item.set(null)
			}
		}

		override fun giftToSend(anItemId: String) {

			val loader = LoaderOverlay(this.popup.fragment).show()
			val userId = this.popup.userId as String

			// The loader is dismissed with a safe call because show() may return null.
			RequestWrapper.sendGift(this, userId, anItemId) {

				loader?.dismiss()

				dismiss()
			}
		}
	}

}
