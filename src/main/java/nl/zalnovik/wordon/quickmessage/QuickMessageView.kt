/*
 * Shows quick messages one at a time as a banner that slides down from the top, stays for the
 * message's duration, then slides back up and hides. next() takes the head of theQueue only when
 * nothing is showing. It styles the banner by category and starts the slide-in after a post. When
 * the slide-in ends it schedules timerTask, which calls close(). close() slides the banner out,
 * clears both flags and calls next() again, so queued messages play in order. While attached to a
 * window, the view stays in QuickMessage's observer list.
 */
package nl.zalnovik.wordon.quickmessage

import air.com.flaregames.wordon.R

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.findFragment
import androidx.navigation.Navigation
import nl.zalnovik.wordon.utils.safeNavigate
import nl.zalnovik.wordon.game.GameDataManager

import java.util.ArrayList
import java.util.LinkedList

import nl.zalnovik.wordon.audio.SoundManager
import nl.zalnovik.wordon.listeners.AnimationEndListener
import nl.zalnovik.wordon.overview.OverviewDataManager
import nl.zalnovik.wordon.overview.TournamentOverviewItemData
import nl.zalnovik.wordon.overview.VersusOverviewItemData
import nl.zalnovik.wordon.ui.fragments.ScreenFragment
import nl.zalnovik.wordon.user.User
import nl.zalnovik.wordon.user.invite.InviteHandler

class QuickMessageView(context: Context, attributeSet: AttributeSet) :
    RelativeLayout(context, attributeSet), QuickMessageObserver {

    /**
     * The message on screen, or the last one shown. next() must have set it before the content
     * click handler reads it.
     */
    lateinit var theData: QuickMessageData
    /**
     * True only while the slide-out animation runs, so repeated close() calls do not start a
     * second slide-out.
     */
    var theHidingFlag: Boolean = false
    /**
     * Set when next() takes a message and cleared when its slide-out ends. While it is true,
     * next() leaves the queue alone.
     */
    var theShowingFlag: Boolean = false
    /**
     * Pending messages in first-in, first-out order; next() removes them with poll().
     */
    @JvmField val theQueue: LinkedList<QuickMessageData> = LinkedList()
    @JvmField val theIgnoreList: MutableList<Any> = ArrayList()
    val theIcon: ImageView
    val theMessage: TextView
    val theContent: ViewGroup
    /**
     * Posted after the slide-in and removed in close(). If a manual close did not remove it, it
     * could fire later and close the following message early.
     */
    val timerTask = Runnable { close() }

    init {
        // Starts GONE so nothing takes space until a message is shown.
        inflate(context, R.layout.quick_message, this)
        visibility = View.GONE
        theIcon = findViewById(R.id.icon)
        theMessage = findViewById(R.id.message)
        val theButton = findViewById<ImageView>(R.id.button)
        theContent = findViewById(R.id.content)
        // The button only closes the banner. The content click below acts on the category and,
        // except for unlisted categories, leaves the banner open.
        theButton.setOnClickListener { view -> close() }
        theContent.setOnClickListener { view ->
            when (theData.category) {
                QuickMessageCategory.CHAT -> {
                    // CHAT looks up the overview item by the message id. If none is found, the tap
                    // does nothing.
                    val theObjectData = OverviewDataManager.getInstance().getObjectById(theData.id)
                    theObjectData?.let {
                        // Tournament chats open with the item's name and chat id.
                        if (theObjectData is TournamentOverviewItemData) {
                            val theArguments = bundleOf(
                                "name" to theObjectData.theObjectName,
                                "chatId" to theObjectData.theObjectChatId)
                            Navigation.findNavController(this).safeNavigate(R.id.global_to_tournament_chat, theArguments)

                        } else if (theObjectData is VersusOverviewItemData) {
                            // This local theData is the game record, not the message field.
                            // Without a loaded game the chat settings are unknown and no
                            // navigation happens.
                            val theData = GameDataManager.getInstance().getGameById(theObjectData.theObjectId)
                            if (theData != null) {
                                val theArguments = bundleOf(
                                    "chatId" to theObjectData.theObjectChatId,
                                    "yourChatSetting" to theData.theYourChatSetting,
                                    "otherChatSetting" to theData.theOtherChatSetting
                                )
                                Navigation.findNavController(this).safeNavigate(R.id.global_to_game_versus_chat, theArguments)
                            }
                        }
                    }
                }

                // GAME opens the versus game screen, passing the message id as "id".
                QuickMessageCategory.GAME -> {
                    val theArguments = bundleOf(
                        "id" to theData.id)
                    Navigation.findNavController(this).safeNavigate(R.id.global_to_game_versus, theArguments)
                }

                // INVITE needs this view to sit inside a ScreenFragment, because findFragment
                // looks up the fragment that hosts the view.
                QuickMessageCategory.INVITE -> {
                    (User.getInstance().theInvites as InviteHandler).showInvites(this.findFragment<ScreenFragment>(), true)
                }

                else -> close()
            }
        }
    }

    /**
     * Stops the pending timer and any property animation, with its listener detached first so no
     * old end callback runs. It then slides the view up by its own height over 250 ms.
     */
    fun close() {
        if (!theHidingFlag) {
            theHidingFlag = true
            removeCallbacks(timerTask)
            animate().setListener(null)
            animate().cancel()

            // The view moves from offset 0 to minus its height. With a height of 120 px it ends
            // 120 px above its place, out of sight at the top.
            val theAnimation = TranslateAnimation(0F, 0F, 0F, -this.height.toFloat())
            theAnimation.duration = 250L
            theAnimation.setAnimationListener(object : AnimationEndListener() {
                override fun onAnimationEnd(animation: Animation) {
                    // The flags are cleared before next() runs, so next() can show the next queued
                    // message. With an empty queue the view just stays GONE.
                    theHidingFlag = false
                    theShowingFlag = false
                    visibility = View.GONE
                    next()
                }
            })
            startAnimation(theAnimation)
        }
    }

    /**
     * Does nothing while a message is showing. An empty queue gives null from poll(), and nothing
     * happens.
     */
    fun next() {
        if (!theShowingFlag) {
            val theData = theQueue.poll()
            if (theData != null) {
                if (!theShowingFlag) {
                    this.theData = theData
                    theShowingFlag = true
                    // INVISIBLE, unlike GONE, lets the view be measured in the next layout pass.
                    // The posted block below then reads a real measuredHeight.
                    visibility = View.INVISIBLE

                    // Play sound
                    SoundManager.getInstance().play(R.raw.sound_quickmessage_show)

                    // Update view background, color and icon
                    when (this.theData.category) {
                        QuickMessageCategory.CHAT -> {
                            theIcon.setImageResource(R.drawable.ic_notification_chat)
                            theMessage.setTextColor(ActivityCompat.getColor(context, R.color.color_primary_dark))
                            theContent.setBackgroundResource(R.drawable.quick_message)
                        }

                        // ERROR is the only category with the red background and font_color text.
                        // The others use color_primary_dark on the standard background, and
                        // unlisted categories keep the previous message's styling.
                        QuickMessageCategory.ERROR -> {
                            theIcon.setImageResource(R.drawable.ic_notification_alert)
                            theMessage.setTextColor(ActivityCompat.getColor(context, R.color.font_color))
                            theContent.setBackgroundResource(R.drawable.quick_message_red)
                        }

                        QuickMessageCategory.FRIEND -> {
                            theIcon.setImageResource(R.drawable.ic_notification_friends)
                            theMessage.setTextColor(ActivityCompat.getColor(context, R.color.color_primary_dark))
                            theContent.setBackgroundResource(R.drawable.quick_message)
                        }

                        QuickMessageCategory.GAME,
                        QuickMessageCategory.INVITE -> {
                            theIcon.setImageResource(R.drawable.ic_notification_game_update)
                            theMessage.setTextColor(ActivityCompat.getColor(context, R.color.color_primary_dark))
                            theContent.setBackgroundResource(R.drawable.quick_message)
                        }

                        QuickMessageCategory.INFO -> {
                            theIcon.setImageResource(R.drawable.ic_notification_info)
                            theMessage.setTextColor(ActivityCompat.getColor(context, R.color.color_primary_dark))
                            theContent.setBackgroundResource(R.drawable.quick_message)
                        }

                        QuickMessageCategory.SKILL_DOWN -> {
                            theIcon.setImageResource(R.drawable.ic_notification_skill_down)
                            theMessage.setTextColor(ActivityCompat.getColor(context, R.color.color_primary_dark))
                            theContent.setBackgroundResource(R.drawable.quick_message)
                        }

                        QuickMessageCategory.SKILL_UP -> {
                            theIcon.setImageResource(R.drawable.ic_notification_skill_up)
                            theMessage.setTextColor(ActivityCompat.getColor(context, R.color.color_primary_dark))
                            theContent.setBackgroundResource(R.drawable.quick_message)
                        }

                        else -> {}
                    }
                    // Update message content
                    theMessage.text = this.theData.message

                    // Show the message
                    post {
                        visibility = View.VISIBLE
                        // The slide-in starts one measured height above the final place. For a
                        // measuredHeight of 120 it goes from -120 to 0 over 250 ms.
                        val theAnimation = TranslateAnimation(0F, 0F, -this.measuredHeight.toFloat(), 0F)
                        theAnimation.duration = 250L
                        theAnimation.setAnimationListener(object : AnimationEndListener() {
                            override fun onAnimationEnd(animation: Animation) {
                                // The message's duration is the delay in milliseconds before
                                // timerTask closes the banner. It is counted from the end of the
                                // slide-in.
                                postDelayed(timerTask, this@QuickMessageView.theData.duration)
                            }
                        })
                        startAnimation(theAnimation)
                    }
                }
            }
        }
    }

    /**
     * Creates the shared QuickMessage instance if needed, using a double check under the class
     * lock. The contains check keeps a re-attached view from being added twice.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Add the view as an observer
        if (QuickMessage.theInstance == null) synchronized(QuickMessage::class.java) {
            if (QuickMessage.theInstance == null) {
                QuickMessage.theInstance = QuickMessage()
            }
        }
        val theObservers = QuickMessage.theInstance!!.theObservers
        if (!theObservers.contains(this)) {
            theObservers.add(this)
        }
    }

    /**
     * Also creates the instance if it is missing, then removes this view only if it is registered,
     * so it stops being observed once off screen.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Remove this view as an observer
        if (QuickMessage.theInstance == null) synchronized(QuickMessage::class.java) {
            if (QuickMessage.theInstance == null) {
                QuickMessage.theInstance = QuickMessage()
            }
        }
        val theObservers = QuickMessage.theInstance!!.theObservers
        if (theObservers.contains(this)) {
            theObservers.remove(this)
        }
    }
}
