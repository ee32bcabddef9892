/*
 * A custom ConstraintLayout that shows a player's avatar picture, with a badge and an item drawn
 * past its corners and either an icon or a text label. Layout attributes read at construction set
 * the default drawable, circular clipping and a size name used to ask the Avatar for its URL.
 * update() stores an Avatar and loads its picture with Picasso. It falls back to the default
 * drawable when there is no avatar, the user has an age restriction, the player is blocked or the
 * URL is empty. While attached, two local broadcast receivers reload the picture. A click plays an
 * animation and then opens the profile screen.
 */
package nl.zalnovik.wordon.avatar

import nl.zalnovik.wordon.broadcasters.LocalBroadcast.registerReceiver
import nl.zalnovik.wordon.broadcasters.LocalBroadcast.unregisterReceiver
import air.com.flaregames.wordon.R

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import nl.zalnovik.wordon.utils.safeNavigate

import com.squareup.picasso.Picasso

import nl.zalnovik.wordon.R.styleable
import nl.zalnovik.wordon.databinding.AvatarViewBinding as AvatarBinding
import nl.zalnovik.wordon.social.Social
import nl.zalnovik.wordon.social.`Social$Platform` as Platform
import nl.zalnovik.wordon.user.User
import nl.zalnovik.wordon.user.UserInfo

class AvatarView (context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs), View.OnClickListener
{
	//Properties
	private lateinit var binding: AvatarBinding
	// The avatar being shown. It stays null until update() gets one without a placeholder, and the
	// receivers and the click handler read it.
	private var theAvatar: Avatar? = null

	private var theDefaultAvatar = R.drawable.avatar
	private var theIsCircularFlag		= false
	// Size name passed to Avatar.getUrl, so it picks which image URL is loaded.
	private var theRequestedSize		= "small"

	init
	{
		LayoutInflater.from(context).inflate(R.layout.avatar, this)
		binding = AvatarBinding.bind(this)

		// The typed array is recycled at the end of init, after every attribute has been read.
		val attributes	= context.obtainStyledAttributes(attrs, styleable.AvatarView, 0,0)
		val clipTo		= attributes.getBoolean(styleable.AvatarView_clipTo,			true)
		theIsCircularFlag	= attributes.getBoolean(styleable.AvatarView_isCircular,		theIsCircularFlag)
		theDefaultAvatar	= attributes.getResourceId(styleable.AvatarView_image,	theDefaultAvatar)
		// Maps the size attribute to a name: 1 gives "medium", 2 gives "large", and 0 or any other
		// value gives "small".
		val requestedSize	= attributes.getInt(styleable.AvatarView_size, 0)

		//Get size
		theRequestedSize = when (requestedSize)
		{
			1 -> "medium"
			2 -> "large"
			else -> "small"
		}
		attributes.recycle()

		//Setup avatar view
		clipChildren  = false
		// With clipping off, the item and badge, which onLayout moves partly outside this view,
		// still draw in full.
		clipToPadding = false

		binding.avatarImage.isClickable = false
		binding.avatarImage.setImageResource(theDefaultAvatar)

		//Shrink the badge on small avatars
		if (theRequestedSize == "small")
		{
			binding.avatarBadge.scaleX = 0.8f
			binding.avatarBadge.scaleY = 0.8f
		}
		// When clipping is turned off or the view is circular, the image is set to 100% of the
		// background's width and height instead of the layout's own percentages.
		if (!clipTo || theIsCircularFlag)
		{
			// Let the image fill the whole background
			val set = ConstraintSet()
			val background = findViewById<ConstraintLayout>(R.id.avatar_background)

			set.clone(background)
			set.constrainPercentWidth(binding.avatarImage.id, 1.0f)
			set.constrainPercentHeight(binding.avatarImage.id, 1.0f)
			set.applyTo(background)
		}
	}

	//region Overridden layout and drawing callbacks
	final override fun onAttachedToWindow()
	{
		super.onAttachedToWindow()
		// The receivers are skipped in the layout editor preview.
		if (!isInEditMode)
		{
			registerReceiver(onSocialPlayerListUpdate, arrayOf("WordOnManagedPlayerListUpdate"))
			registerReceiver(onProfileUpdate, arrayOf("WordOnUserPublicProfileUpdate", "WordOnUserLinkedAuthUpdateNotification"))
		}
	}

	final override fun onDetachedFromWindow()
	{
		super.onDetachedFromWindow()
		if (!isInEditMode)
		{
			// This matches the two registrations in onAttachedToWindow, so the receivers stop
			// firing once the view leaves the window.
			unregisterReceiver(onProfileUpdate)
			unregisterReceiver(onSocialPlayerListUpdate)
		}
	}

	final override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int)
	{
		super.onLayout(changed, left, top, right, bottom)
		// Clipping is also turned off on the parent and grandparent, so the moved overlays are not
		// cut off at those levels either.
		if (parent is ViewGroup)
		{
			(parent as ViewGroup).clipChildren  = false
			(parent as ViewGroup).clipToPadding = false

			if (parent.parent is ViewGroup)
			{
				((parent as ViewGroup).parent as ViewGroup).clipChildren  = false
				((parent as ViewGroup).parent as ViewGroup).clipToPadding = false
			}
		}

		//Put the item in the top-left corner
		binding.avatarItem.translationX  = -binding.avatarItem.measuredWidth  / 4.0f
		// Each move is a quarter of the measured size. A 40px item moves 10px left and 10px up,
		// while the badge moves right and up toward the other top corner.
		binding.avatarItem.translationY  = -binding.avatarItem.measuredHeight / 4.0f
		binding.avatarBadge.translationX = binding.avatarBadge.measuredWidth / 4.0f
		binding.avatarBadge.translationY = -binding.avatarBadge.measuredHeight / 4.0f
	}

	final override fun dispatchDraw(canvas: Canvas)
	{
		if(theIsCircularFlag)
		{
			val cx = canvas.width.toFloat()
			val cy = canvas.height.toFloat()

			// The clip applies only while the children draw and is undone by restoreToCount.
			val saved = canvas.save()

			// Add a circle to cut out
			val circle = Path()
			// Corner radii equal to the full width and height turn the rectangle into an ellipse
			// that fills the canvas, which is a circle when the view is square.
			circle.addRoundRect(RectF(0.0f, 0.0f, cx,cy), cx, cy, Path.Direction.CW)

			canvas.clipPath(circle, Region.Op.INTERSECT)

			// Cut out circle
			canvas.clipPath(circle)

			// Draw children in circular shape
			super.dispatchDraw(canvas)
			canvas.restoreToCount(saved)
		}
		else
		{
			super.dispatchDraw(canvas)
		}
	}
	//endregion

	//region Click listeners
	final override fun onClick(view: View)
	{
		val animation = AnimationUtils.loadAnimation(context, R.anim.image_click)
		animation.setAnimationListener(object: Animation.AnimationListener
		{
			override fun onAnimationStart(animation: Animation) {}
			override fun onAnimationRepeat(animation: Animation) {}

			override fun onAnimationEnd(animation: Animation)
			{
				// Navigation waits until the animation ends and passes the avatar's id and
				// platform. A non-clickable or missing avatar only animates.
				if (theAvatar != null && theAvatar!!.isClickable)
				{
					val navigationController = Navigation.findNavController(this@AvatarView)
					navigationController.safeNavigate(R.id.global_to_profile, bundleOf(
						"id"       to theAvatar!!.id,
						"platform" to theAvatar!!.platform.thePlatform
					))
				}
				// The listener detaches after the first end, so a reused animation does not
				// navigate again.
				animation.setAnimationListener(null)
			}
		})
		binding.avatarImage.startAnimation(animation)
	}
	//endregion

	//region Broadcasts - Update the social list
	private val onSocialPlayerListUpdate = object : BroadcastReceiver()
	{
		override fun onReceive(context: Context, intent: Intent)
        {
            val anAvatar = theAvatar
            val idList = intent.getStringArrayExtra("idList")
            // The picture reloads only when this avatar's id is in the broadcast's idList. A
            // missing extra is ignored.
            if (anAvatar != null && idList != null && listOf(*idList).contains(anAvatar.id))
            {
                loadAvatarImage()
            }
        }
	}
	//endregion

	//region Broadcasts - Update the own profile image
	private val onProfileUpdate = object : BroadcastReceiver()
	{
		override fun onReceive(context: Context, intent: Intent)
		{
			val avatar = theAvatar
			if (avatar != null)
			{
				val user = User.getInstance()
				val userInfo = user.theUserInfo as UserInfo
				val userId = userInfo.theUserId
				if (avatar.id == userId)
				{
					// The update only applies when the avatar shown is the signed-in user's own.
					// The current drawable is used as the placeholder, so the old picture stays
					// until the new one loads. A null or empty URL leaves the picture unchanged.
					val url = avatar.getUrl(theRequestedSize)
					if (!url.isNullOrEmpty())
						Picasso.get().load(url).
						placeholder((binding.avatarImage).drawable).
						into(binding.avatarImage)
				}
			}
		}
	}
	//endregion

	//region Public API
	fun setIcon(aIconId: Int)
	{
		// The icon and the label share one spot, so showing one hides the other.
		binding.avatarLabel.visibility    = View.GONE
		binding.avatarIcon.visibility     = View.VISIBLE
		binding.avatarIcon.setImageResource(aIconId)
	}

	fun setLabel(aLabel: String)
	{
		binding.avatarIcon.visibility = View.GONE
		binding.avatarLabel.visibility     = View.VISIBLE
		binding.avatarLabel.text = aLabel
	}

	fun update(anAvatar: Avatar)
	{
		//Only reload when the avatar belongs to another user than before
		val anOldAvatar = theAvatar
		// A placeholder is drawn without storing the avatar, so theAvatar keeps its earlier value.
		// A repeat call with the same id does nothing here, and this branch only ever turns
		// clickability on.
		if (anAvatar.placeHolder != null) //A placeholder image always takes precedence
		{
			drawImage(anAvatar.placeHolder)
		} else if (anOldAvatar == null || anOldAvatar.id != anAvatar.id)
		{
			theAvatar = anAvatar
			if (anAvatar.isClickable)
			{
				binding.avatarImage.isClickable = true
				binding.avatarImage.isFocusable = true
				binding.avatarImage.setOnClickListener(this)
			}
			loadAvatarImage()
		}
		// The status badge uses the stored avatar, which can be the earlier one when a placeholder
		// was drawn. It is shown only for WordOn players whose avatar has the show-status flag
		// set.
		if (theAvatar != null && theAvatar!!.theShowPlayerStatus && theAvatar!!.platform == Platform.WordOn)
		{
			binding.avatarBadge.enablePlayerStatus(theAvatar!!.id)
		}
	}

	/** Shows a drawable resource instead of a player's avatar (a challenge bot); aIsClickable says if it opens a profile. */
	fun set(aDrawableId: Int, aIsClickable: Boolean)
	{
		// This leaves theAvatar unchanged and attaches no click listener.
		drawImage(aDrawableId)
		binding.avatarImage.isClickable = aIsClickable
	}

	fun setBadge(aBadge: String?)
	{
		binding.avatarBadge.setBadge(aBadge)
	}

	override fun setBackgroundColor(aColor: Int)
	{
		// The color goes to the image rather than to this layout.
		binding.avatarImage.setBackgroundColor(aColor)
	}
	//endregion

	//region Link loading methods
	//Loads the avatar image, falling back to the default avatar
	private fun loadAvatarImage()
	{
		//First check if age restriction
		val avatar = theAvatar
		val defaultAvatarId = theDefaultAvatar
		val local = binding

		// No avatar or age restricted: show the default avatar
		if (avatar == null || (User.getInstance().theUserInfo as UserInfo).hasAgeRestriction())
		{
			local.avatarImage.setImageResource(defaultAvatarId)
			return
		}
		val id = avatar.id
		//Empty id or placeholder avatar: show the default avatar
		if (id.isEmpty() || avatar.isPlaceholder)
		{
			local.avatarImage.setImageResource(defaultAvatarId)

		} else if (avatar.platform == Platform.WordOn && Social.getInstance().theBlockedUsers.contains(id!!))
		{
			//User is blocked - don't load and show the default image.
			local.avatarImage.setImageResource(defaultAvatarId)
		} else
		{
			val url = avatar.getUrl(theRequestedSize)

			//If link is empty, make sure to use the defaults
			if (url!!.isEmpty())
			{
				local.avatarImage.setImageResource(defaultAvatarId)

			} else
			{
				Picasso.get().load(url).placeholder(defaultAvatarId).into(local!!.avatarImage)

			}
		}
	}
	//endregion

	//region Drawing
	fun drawImage(aDrawable: Any?) //Bypass all linked stuff
	{
		// A Bitmap, a Drawable or a resource id is shown directly. Anything else, including null,
		// shows the default avatar.
		when (aDrawable)
		{
			is Bitmap -> setAvatarImage(BitmapDrawable(context.resources, aDrawable))
			is Drawable -> setAvatarImage(aDrawable)
			is Int -> setAvatarImage(ContextCompat.getDrawable(context, aDrawable))
			else -> setAvatarImage(ContextCompat.getDrawable(context, theDefaultAvatar))
		}
	}

	private fun setAvatarImage(aDrawable: Drawable?)
	{
		binding.avatarImage.setImageDrawable(aDrawable)
	}
	//endregion
}
