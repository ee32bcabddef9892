/*
 * Shows a star-rating popup in which the player sets a rating by touching or dragging across a row
 * of star images. Each touch event recounts the rating from the finger's x position and switches
 * every star's image on or off. Releasing with at least one star lit disables touch and, after a
 * short delay, stores the rating and opens the store page. Closing instead increments a stored
 * reminder counter and dismisses the popup.
 */
package nl.zalnovik.wordon.overlays.popups

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity
import nl.zalnovik.wordon.storage.DatabaseManager

import nl.zalnovik.wordon.databinding.PopupReetenBinding
import nl.zalnovik.wordon.overlays.OverlayData.OverlayView
import nl.zalnovik.wordon.overlays.PopupData
import nl.zalnovik.wordon.ui.fragments.ScreenFragment
import nl.zalnovik.wordon.utils.Util

class ReetenPopup(fragment: ScreenFragment) : PopupData(fragment) {


	override fun createView(activity: FragmentActivity): OverlayView = ReetenPopupView(this, activity)

	class ReetenPopupView(popup: ReetenPopup, activity: FragmentActivity) : OverlayView(popup, activity), View.OnTouchListener {

		var theRating = 0

		private fun getBinding(): PopupReetenBinding = theBinding as PopupReetenBinding

		override fun onCreate(savedInstanceState: Bundle?) {

			theBinding = PopupReetenBinding.inflate(LayoutInflater.from(context))

			super.onCreate(savedInstanceState)

			getBinding().container.setOnTouchListener(this)
			getBinding().buttonClose.setOnClickListener { onCancel() }
		}

		private fun setRating() {

			// The rating is stored as a string under "ratingValue".
			DatabaseManager.getInstance().appInsertOrUpdate("ratingValue", this.theRating.toString())

			Util.openGooglePlay(context, "com.example.wordon")
		}

		private fun onCancel() {

			// The counter is read as a string and parsed, with 0 as the fallback.
			val remindMeLater = Util.parseInt(DatabaseManager.getInstance().appGet("rateReminder"), 0)

			DatabaseManager.getInstance().appInsertOrUpdate("rateReminder", (remindMeLater + 1).toString())

			dismiss()
		}

		override fun onTouch(aView: View, event: MotionEvent): Boolean {

			// The rating is reset on every event and rebuilt from all stars. Any action other than
			// down, up or move therefore leaves it at 0 and commits nothing.
			this.theRating = 0

			when(event.actionMasked) {

				MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_MOVE -> {

					for (i in 0 until getBinding().container.childCount) {

						val star = getBinding().container.getChildAt(i) as ImageView
						// This is integer division, so a star 90 px wide at x 200 lights once
						// event.x reaches 230. Both coordinates are relative to the container.
						val frac = star.width / 3

						if(event.x >=  star.x + frac) {

							this.theRating++

							star.setImageResource(air.com.flaregames.wordon.R.drawable.graphic_rate_on)

						} else star.setImageResource(air.com.flaregames.wordon.R.drawable.graphic_rate_off)
					}
				}
			}

			// hardcoded delay so user can see the rating it has chosen
			if(this.theRating > 0 && event.actionMasked == MotionEvent.ACTION_UP) {

				// The listener is removed so that later touches cannot change the lit stars before
				// the delayed setRating runs.
				getBinding().container.setOnTouchListener(null)
				getBinding().container.postDelayed({ setRating() }, 400)
			}

			// Returning true consumes the down event, so the container keeps receiving the move
			// and up events of the same gesture.
			return true
		}

	}

}
