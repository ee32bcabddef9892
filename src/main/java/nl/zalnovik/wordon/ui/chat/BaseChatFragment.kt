/*
 * Shows a chat conversation as a scrolling list with a text input bar, and sends what the user
 * types. initializeChat copies a container's messages into theMessages, and generateBubbles turns
 * that list into adapter items, adding time labels, sender names and a one-time warning between
 * the bubbles. Typed text goes through handleMessageInput, which may first ask for confirmation
 * when the text looks like contact details, then hands the message to the container and appends it
 * locally through addChat. View references live in _binding from onCreateView until onDestroyView,
 * and window insets and scrolling adjust padding and auto-scroll meanwhile.
 */
package nl.zalnovik.wordon.ui.chat

import air.com.flaregames.wordon.R

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.Space

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.util.PatternsCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.Date

import nl.zalnovik.wordon.AppParams
import nl.zalnovik.wordon.audio.SoundManager
import nl.zalnovik.wordon.chat.Chat
import nl.zalnovik.wordon.chat.ChatContainer
import nl.zalnovik.wordon.chat.interfaces.IChatContainerListener
import nl.zalnovik.wordon.chat.types.BaseChat
import nl.zalnovik.wordon.chat.types.UserChat
import nl.zalnovik.wordon.databinding.AvatarBinding
import nl.zalnovik.wordon.list.HBRecyclerView
import nl.zalnovik.wordon.list.items.ListItemChat
import nl.zalnovik.wordon.net.commData.Response
import nl.zalnovik.wordon.overlays.OverlayAction
import nl.zalnovik.wordon.overlays.popups.AlertPopup
import nl.zalnovik.wordon.overview.OverviewDataManager
import nl.zalnovik.wordon.ui.components.AppBar
import nl.zalnovik.wordon.ui.components.HBButton
import nl.zalnovik.wordon.ui.components.HBEditText
import nl.zalnovik.wordon.ui.fragments.ScreenFragment
import nl.zalnovik.wordon.user.User

import nl.zalnovik.wordon.utils.Util.hideKeyboard
import okio._UtilKt

open class BaseChatFragment : ScreenFragment(), IChatContainerListener {

    @JvmField
    var _binding: AvatarBinding? = null
    /**
     * Wraps _binding in a fresh ChatViews on every access, so it throws if read before
     * onCreateView sets _binding or after onDestroyView clears it.
     */
    private val binding get() = ChatViews(_binding!!)

    /** The views of screen_chat, typed as AvatarBinding's classId-2 constructor stores them. */
    private class ChatViews(binding: AvatarBinding) {
        val avatarBackground: ConstraintLayout = binding.avatarBackground
        val rootView = binding.rootView as FrameLayout
        val avatarIcon = binding.avatarIcon as HBButton
        val avatarItem = binding.avatarItem as HBEditText
        val avatarImage = binding.avatarImage as HBRecyclerView
    }

    /**
     * Gap in seconds beyond which generateBubbles puts a time label before a message; it is
     * multiplied by 1000 before being compared with millisecond timestamps.
     */
    private val secondsBetweenTimeDisplay: Double = 60 * 60.00 // One hour

    /**
     * Set once the share warning has been added to the list, so generateBubbles adds it at most
     * once per fragment instance, even across refreshAllChat calls.
     */
    private var theContainsShareWarningFlag: Boolean = false
    @JvmField
    var theChatContainer: ChatContainer? = null
    @JvmField
    val theMessages = ArrayList<BaseChat>()
    @JvmField
    var theAutoScrollEnabledFlag: Boolean = true
    /**
     * Stays false until initializeChat runs while the user is initialized; until then
     * handleMessageInput ignores all input.
     */
    private var theIsInitialized: Boolean = false
    @JvmField
    var theLoadEarlierButton: ListItemChat? = null
    /**
     * Filled from the "chatId" argument in onCreate and used by onPause to find the matching
     * overview entry.
     */
    lateinit var theContainerId: String

    /**
     * Passes the raw field text; trimming and all checks happen in handleMessageInput.
     */
    private val onButtonSend = View.OnClickListener {
        handleMessageInput(binding.avatarItem.text.toString(), true)
    }

    /**
     * Stores the container and, only when the user is initialized, appends its chats to
     * theMessages; calling it twice appends the same chats again.
     */
    fun initializeChat(aChatContainer: ChatContainer) {
        theChatContainer = aChatContainer

        if (User.getInstance().isInitialized()) {
            val myUserId: String = User.getInstance().theUserInfo!!.theUserId
            val myUserName: String = User.getInstance().theUserInfo!!.theDisplayName

            theMessages.addAll(aChatContainer.theChat)
            theIsInitialized = true
        }
    }

    open val chatContainer: ChatContainer?
        get() = theChatContainer

    /**
     * Rebuilds the whole list from theMessages, then lets updateUI drop the input bar if a
     * subclass disallows chatting.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshAllChat()
        updateUI()
    }

    /**
     * Sends the typed text as a UserChat. With aShowDialogFlag true, text that looks like contact
     * details opens a popup instead, and its confirm action calls back here with the flag false so
     * the check is skipped. Empty or whitespace-only input, or an uninitialized user, sends
     * nothing and leaves the field unchanged.
     */
    fun handleMessageInput(aInput: String, aShowDialogFlag: Boolean) {
        if (!theIsInitialized) {
            return
        }

        val input = aInput.trim()

        if (aShowDialogFlag) {
            if (checkIfConfirmationNeeded(aInput)) {
                return
            }
        }

        // Uses the overridable chatContainer getter, so subclasses can supply the container; with
        // none, nothing is sent.
        val container = chatContainer ?: return

        val message: UserChat? = if (User.getInstance().isInitialized() && input.isNotEmpty()) {
            val data = UserChat(
                container.containerId,
                User.getInstance().theUserInfo!!.theUserId,
                User.getInstance().theUserInfo!!.theDisplayName,
                input.trim(),
                Date().time,
                1,
                null
            )
            // The message is added to the container and sent from there; below it is also appended
            // to theMessages, separately from the container's own list.
            container.addChat(data)
            container.sendToServer(data)
            data
        }
        else {
            null
        }

        if (message != null) {
            binding.avatarItem.setText("")
            SoundManager.getInstance().play(R.raw.sound_message_send)

            // Goes through addChat so the bubble is built with the correct absolute index for its
            // time and name labels.
            addChat(arrayListOf(message))
            binding.avatarImage.smoothScrollToLastItem()
        }
    }

    /**
     * Returns true when the popup was shown, which tells the caller to stop; the message is then
     * sent only if the user picks the confirm button.
     */
    private fun checkIfConfirmationNeeded(aInput: String): Boolean {
        if (hasContactInformation(aInput.trim())) {
            val dialogTitle: String = getString(R.string.popup_chat_share_title)
            val dialogMessage: String = getString(R.string.popup_chat_share_confirm_message)
            val buttonYeah: String = getString(R.string.button_yeah)
            val buttonNoThanks: String = getString(R.string.button_no_thanks)

            AlertPopup(
                this,
                dialogTitle,
                dialogMessage,
                listOf(
                    OverlayAction(buttonYeah, true) { handleMessageInput(aInput, false) },
                    OverlayAction(buttonNoThanks, true) { }
                ),
                true
            ).show()

            return true
        }

        return false
    }

    private fun hasContactInformation(aMessage: String): Boolean {
        // First, we check for patterns of "something@something.something" for email addresses
        val atIndex = aMessage.indexOf('@')
        val dotIndex = aMessage.indexOf('.')

        if (atIndex > 0 && atIndex < aMessage.length - 1 && dotIndex > 0 && dotIndex < aMessage.length - 1) {
            return true
        }

        // Then for any word that matches the pattern of a phone number or URL
        val items = aMessage.split(" ")

        for (item in items) {
            if (Patterns.PHONE.matcher(item).matches() || PatternsCompat.WEB_URL.matcher(item).matches()) {
                return true
            }
        }

        return false
    }

    /**
     * Appends to theMessages before generating bubbles, because generateBubbles reads the previous
     * message through theMessages at aStartIndex + i; the new items are added to the adapter
     * rather than replacing its data.
     */
    fun addChat(aList: ArrayList<BaseChat>) {
        val index = theMessages.size
        theMessages.addAll(aList)

        binding.avatarImage.adapter.addData(generateBubbles(index, aList))
    }

    /** Scrolls to the newest message, unless the view has gone meanwhile. */
    fun scrollToEnd() {
        (_binding?.avatarImage as HBRecyclerView?)?.smoothScrollToLastItem()
    }

    /**
     * Regenerates every bubble from index 0 and replaces the adapter's data, so all labels are
     * recomputed for the whole conversation.
     */
    fun refreshAllChat() {
        binding.avatarImage.adapter.setData(generateBubbles(0, theMessages))
    }

    /**
     * Hides the input bar and gives the list the bar's bottom padding so the last message stays
     * clear of the bottom edge.
     */
    fun removeInputBar() {
        binding.rootView.visibility = View.GONE

        binding.avatarImage.setPadding(
            binding.avatarImage.paddingLeft,
            binding.avatarImage.paddingTop,
            binding.avatarImage.paddingRight,
            binding.rootView.paddingBottom
        )
    }

    /**
     * Builds list items for aItems, which must already sit in theMessages starting at aStartIndex.
     * Each message gets an optional warning, an optional time label and then its bubble, so the
     * output can be longer than the input.
     */
    fun generateBubbles(aStartIndex: Int, aItems : ArrayList<BaseChat>): ArrayList<ListItemChat> {
        val ARG = ArrayList<ListItemChat>()
        for (i in aItems.indices) {
            val theItem = aItems[i]
            var theIndex = aStartIndex + i

            // If the personal info alert is enabled in the app params, the message received is not from me
            // and no warning has been shown yet, then display a warning message first.
            if (!theContainsShareWarningFlag && AppParams.getInstance().theAttributes?.optBoolean("chat_alert_pi", false) == true && theItem is UserChat && !theItem.isSentByMe()) {
                theContainsShareWarningFlag = true
                // Tapping the warning fills the input field with a test text rather than sending
                // anything.
                ARG.add(ListItemChat(getString(R.string.chat_alert_share_warning), true) {
                    binding.avatarItem.setText(getString(R.string.chat_alert_share_test))
                })
            }

            // Check if we need to display the name label. This is needed when this chat follows a chat from another member
            val theDisplayNameFlag = shouldDisplayNameLabel(theIndex)

            // Logic for if we need to display a time label
            val theTimeFlag : Boolean = if (theIndex == 0) {
                true
            } else {
                // Example: messages at 10:00 and 11:00 differ by 3,600,000 ms, which equals 3600 ×
                // 1000, so a label is shown; for 10:00 and 10:59 the gap is 3,540,000 ms and no
                // label appears.
                val theMillisecondsBetweenMessage = theMessages[theIndex].date.time - theMessages[theIndex - 1].date.time
                theMillisecondsBetweenMessage.toDouble() >= secondsBetweenTimeDisplay * 1000
            }

            // Add the time label
            if (theTimeFlag) {
                ARG.add(ListItemChat(theItem.date))
            }

            // Add the chat bubble
            ARG.add(ListItemChat(theItem, theDisplayNameFlag))
        }
        return ARG
    }
    
    /**
     * Shows the sender's name only on text or media from someone else, and only on the first
     * message of a run from that sender; three messages in a row from the same other member show
     * the name on the first one only.
     */
    open fun shouldDisplayNameLabel(aIndex : Int ) : Boolean {
        val theItem = theMessages[aIndex]

        if ((theItem.theContentType == Chat.ContentType.UserText || theItem.theContentType == Chat.ContentType.UserMedia) && !theItem.isSentByMe()) {
            if (aIndex == 0 || theMessages[aIndex - 1].theSenderId != theItem.theSenderId) {
                return true
            }
        }
        return false
    }

    /**
     * Hides the keyboard and resets the unseen-chat count of the overview entry for this chat id,
     * if one exists, before the fragment pauses.
     */
    final override fun onPause() {
        hideKeyboard(activity)
        OverviewDataManager.getInstance().getObjectByChatId(theContainerId)?.let {
            it.unseenChat = 0
        }
        super.onPause()
    }

    /**
     * Jumps without animation to the last item, but only while auto-scroll is on and the list has
     * items and a layout manager.
     */
    final override fun onEnterAnimationEnd() {
        if (theAutoScrollEnabledFlag) {
            if (binding.avatarImage.theAdapter.itemCount > 0 && binding.avatarImage.layoutManager != null) {
                binding.avatarImage.scrollToPosition(binding.avatarImage.theAdapter.itemCount - 1)
            }
        }
    }

    override fun chatContainerDidReceiveChat(aList: ArrayList<BaseChat>?) {

    }

    /**
     * Removes the input bar when userChatAllowed is false; subclasses can override either member.
     */
    open fun updateUI() {
        if (!userChatAllowed) {
            removeInputBar()
        }
    }

    /**
     * Always true here; a subclass can override it to make the chat read-only.
     */
    open val userChatAllowed : Boolean
        get() {
            return true
        }

    override fun chatContainerDidFailToSendChat(aChat: UserChat?, aResponse: Response) {
        // No operation yet

    }

    /**
     * Pads the root layout's bottom by the keyboard height, e.g. 800 px when the keyboard is 800
     * px tall and 0 when it is hidden. While the keyboard shows, the input bar's bottom padding
     * matches its top padding; otherwise the bar takes the system bar height, and if the bar is
     * hidden the list takes that height as well.
     */
    final override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        super.onApplyWindowInsets(view, insets)
        val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
        val imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
        val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

        binding.avatarBackground.updatePadding(bottom = imeInsets.bottom)
        if (imeVisible) {
            binding.rootView.updatePadding(bottom = binding.rootView.paddingTop)
        } else {
            val bottom = systemBarInsets.bottom
            // Without an input bar the list itself has to clear the system bars
            if (binding.rootView.visibility == View.GONE) {
                binding.avatarImage.updatePadding(bottom = bottom)
            }
            binding.rootView.updatePadding(bottom = bottom)
        }
        return insets
    }

    /**
     * Called after each change to the input text; empty here so subclasses can react to typing.
     */
    open fun onChatInputChange() {
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fails with a NullPointerException if the fragment was created without a "chatId"
        // argument.
        theContainerId = arguments?.getString("chatId")!!
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.screen_chat, container, false)
        // Each required view is looked up in turn, and missingId is moved forward before each
        // lookup, so the exception at the end names the first view that could not be found.
        var missingId = R.id.action_bar
        val actionBar: FrameLayout? = _UtilKt.findChildViewById(R.id.action_bar, view)
        if (actionBar != null) {
            missingId = R.id.appbar
            val bar: AppBar? = _UtilKt.findChildViewById(R.id.appbar, view)
            if (bar != null) {
                missingId = R.id.button_send
                val button: HBButton? = _UtilKt.findChildViewById(R.id.button_send, view)
                if (button != null) {
                    missingId = R.id.input_text
                    val text: HBEditText? = _UtilKt.findChildViewById(R.id.input_text, view)
                    if (text != null) {
                        missingId = R.id.list
                        val list: HBRecyclerView? = _UtilKt.findChildViewById(R.id.list, view)
                        if (list != null) {
                            missingId = R.id.space
                            val space: Space? = _UtilKt.findChildViewById(R.id.space, view)
                            if (space != null) {
                                // Only once all six views are found is _binding set, after which
                                // the binding getter below can be used.
                                _binding = AvatarBinding(view as ConstraintLayout, actionBar, bar, button, text, list, space)
                                appbar = bar
                                appbar.toolbar.setNavigationIcon(R.drawable.ic_back)

                                binding.avatarIcon.setOnClickListener(onButtonSend)
                                // A hardware Enter key-down, or an unspecified, go, send, next or
                                // done action that arrives without a key event, sends the message
                                // and consumes the event; anything else is left to the default
                                // handling.
                                binding.avatarItem.setOnEditorActionListener { textView, actionId, event ->
                                    if (event != null) {
                                        if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                                            onButtonSend.onClick(textView)
                                            return@setOnEditorActionListener true
                                        }
                                    } else if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED ||
                                        actionId == EditorInfo.IME_ACTION_GO ||
                                        actionId == EditorInfo.IME_ACTION_SEND ||
                                        actionId == EditorInfo.IME_ACTION_NEXT ||
                                        actionId == EditorInfo.IME_ACTION_DONE
                                    ) {
                                        onButtonSend.onClick(textView)
                                        return@setOnEditorActionListener true
                                    }
                                    false
                                }
                                binding.avatarItem.addTextChangedListener(object : TextWatcher {
                                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                                    override fun afterTextChanged(s: Editable?) {
                                        onChatInputChange()
                                    }
                                })

                                val manager = LinearLayoutManager(context)
                                manager.orientation = LinearLayoutManager.VERTICAL
                                // stackFromEnd keeps a short conversation anchored at the bottom,
                                // next to the input bar.
                                manager.stackFromEnd = true
                                binding.avatarImage.layoutManager = manager
                                binding.avatarImage.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                                        // Keep following new messages only while the list is at the bottom
                                        theAutoScrollEnabledFlag = !recyclerView.canScrollVertically(1)
                                    }
                                })

                                return binding.avatarBackground
                            }
                        }
                    }
                }
            }
        }
        // Reached only if one of the lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Detaches this fragment from the container's subscriber slot and drops the container and the
     * views; later reads of binding will throw, while scrollToEnd, which reads _binding with null
     * checks, simply does nothing.
     */
    final override fun onDestroyView() {
        theChatContainer?.subscriber = null
        theChatContainer = null
        _binding = null
        super.onDestroyView()
    }
}
