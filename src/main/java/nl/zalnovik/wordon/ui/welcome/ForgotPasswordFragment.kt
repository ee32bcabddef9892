/*
 * Shows the forgot-password screen, fills it with an e-mail passed through navigation arguments
 * and sends an account/forgotPassword request when either button is pressed. onCreateView inflates
 * the layout, looks up each required view by id and wraps them in a binding that the click
 * handlers and submit read later. submit hides the keyboard and shows a popup for empty input.
 * Otherwise it shows a loader and queues the request on the remote user's request handler. When
 * the response arrives the loader is removed, and only on success does continueToReset move on to
 * the reset screen with the same text.
 */
package nl.zalnovik.wordon.ui.welcome

import air.com.flaregames.wordon.R
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import nl.zalnovik.wordon.databinding.ScreenProfileBinding
import nl.zalnovik.wordon.net.commData.Request
import nl.zalnovik.wordon.net.commData.RequestRef
import nl.zalnovik.wordon.net.commData.Response
import nl.zalnovik.wordon.overlays.popups.AlertPopup
import nl.zalnovik.wordon.ui.components.AppBar
import nl.zalnovik.wordon.ui.components.HBButton
import nl.zalnovik.wordon.ui.components.HBEditText
import nl.zalnovik.wordon.ui.components.HBTextView
import nl.zalnovik.wordon.ui.fragments.ScreenFragment
import nl.zalnovik.wordon.user.RemoteUser
import nl.zalnovik.wordon.user.User
import nl.zalnovik.wordon.utils.safeNavigate

class ForgotPasswordFragment : ScreenFragment()
{
    /**
     * Set in onCreateView and cleared in onDestroyView; the click handlers and submit dereference
     * it with !!, so they rely on the view still existing when they run.
     */
    var _binding : ScreenProfileBinding? = null

    /**
     * Follows the navigation action to the reset-password screen, passing the entered text under
     * the "email" key; submit reaches this only after a successful response.
     */
    fun continueToReset(email: String?)
    {
        findNavController().safeNavigate(R.id.forgot_password_to_reset_password, bundleOf("email" to email))
    }

    /**
     * Shows a one-button popup; pressing the button puts focus back on the field so the user can
     * correct it.
     */
    fun notifyInvalidField(title : String, message : String, field : HBEditText)
    {
        AlertPopup.withSingleButton(this, title, message, getString(R.string.button_let_me_fix)) { field.requestFocus() }.show()
    }

    /**
     * Returns Nothing, so it can sit on the right of ?: and each view looked up in onCreateView is
     * typed as non-null.
     */
    private fun missingView(root: View, id: Int): Nothing =
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        // The navArgs delegate is lazy, so the arguments are only read when args.email is used
        // below.
        val args by navArgs<ForgotPasswordFragmentArgs>()

        // bind the views of the forgot password screen
        val view = inflater.inflate(R.layout.screen_forgot_password, container, false)
        // Each lookup throws through missingView if the layout lacks that id, so a missing view
        // fails here while the view is created rather than later in a click handler.
        val bar = ViewBindings.findChildViewById<AppBar>(view, R.id.appbar) ?: missingView(view, R.id.appbar)
        val resendButton = ViewBindings.findChildViewById<HBButton>(view, R.id.button_resend) ?: missingView(view, R.id.button_resend)
        val submitButton = ViewBindings.findChildViewById<HBButton>(view, R.id.button_submit) ?: missingView(view, R.id.button_submit)
        val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.container) ?: missingView(view, R.id.container)
        val emailInput = ViewBindings.findChildViewById<HBEditText>(view, R.id.input_email) ?: missingView(view, R.id.input_email)
        val extraText = ViewBindings.findChildViewById<HBTextView>(view, R.id.text_extra) ?: missingView(view, R.id.text_extra)
        val titleText = ViewBindings.findChildViewById<HBTextView>(view, R.id.textview_title) ?: missingView(view, R.id.textview_title)
        _binding = ScreenProfileBinding(view as ConstraintLayout, bar, resendButton, submitButton, contentLayout, emailInput, extraText, titleText, 2)
        
        // The bar is stored in the inherited appbar property before its title, back icon and
        // support menu are set.
        appbar = bar
        appbar.title.setText(R.string.forgot_password_request_title)
        appbar.toolbar.setNavigationIcon(R.drawable.ic_back)
        appbar.toolbar.inflateMenu(R.menu.menu_support)
        
        (_binding!!.badge as HBEditText).setText(args.email)
        
        // Both buttons submit the current input text; this one passes battle = true, which adds
        // "r" = 1 to the request.
        _binding!!.buttonBattle.setOnClickListener {
            submit((_binding!!.badge as HBEditText).text.toString(), true)
        }
        
        // Sends the same request without the "r" entry.
        _binding!!.buttonVersus.setOnClickListener {
            submit((_binding!!.badge as HBEditText).text.toString(), false)
        }
        
        return _binding!!.rootView
    }

    /**
     * The binding is dropped before the superclass tears down the view.
     */
    override fun onDestroyView()
    {
        _binding = null
        super.onDestroyView()
    }

    private fun submit(email: String, battle: Boolean)
    {
        // Hides the soft keyboard and clears focus first, for both empty and non-empty input; this
        // is skipped when there is no activity or nothing has focus.
        val host = activity
        if (host != null) {
            val focus = host.currentFocus
            if (focus != null) {
                val imm = host.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(
                    focus.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
                focus.clearFocus()
            }
        }
    
        if (email.isNotEmpty())
        {
            presentLoader(null)
            // Captures the email so that the success path can navigate without needing the
            // response contents.
            val handleForgotPasswordResult = { _: Response -> continueToReset(email) }
            
            val pMap = HashMap<String, Any>()
            // Classifies the input as an e-mail or a name: it counts as an e-mail only if '@' and
            // the first '.' are both present and neither is the first or last character.
            val i = email.indexOf('@')
            val j = email.indexOf('.')
            if (i <= 0 || i >= email.length-1 || j <= 0 || j >= email.length-1)
            {
                pMap["n"] = email
            }
            else
            {
                pMap["e"] = email
            }
            
            if (battle)
            {
                pMap["r"] = 1
            }
        
            // The cast assumes the user's remote user is a RemoteUser; any other type throws
            // ClassCastException.
            val theRemoteUser = User.getInstance().theRemoteUser as RemoteUser
            val theRequest = Request(pMap, "account/forgotPassword")
            // The loader is removed on every response, but nothing further happens when the
            // response is not a success.
            val onResponse = { response: Response ->
                removeLoader()
                if (response.isSuccess)
                {
                    handleForgotPasswordResult(response)
                }
            }

            // queue the request and start processing when the queue is the active one
            val handler = theRemoteUser.theNetRequestHandler
            // The request is appended to the list held in mScrollEventAdapter, which is cast to
            // ArrayList<RequestRef>.
            val queue = handler.mScrollEventAdapter as ArrayList<RequestRef>
            queue.add(RequestRef(theRequest) { response: Response -> onResponse(response) })
            // The second argument is true only when that list is the very same object held in
            // mViewPager.
            handler.processQueue(queue, queue === handler.mViewPager)
        }
        else
        {
            // Reached only for empty input; the popup's button returns focus to the input field.
            val title = getString(R.string.error_missing_email_or_name_title)
            val message = getString(R.string.error_missing_email_or_name_message)
        
            notifyInvalidField(title, message, _binding!!.badge as HBEditText)
        }
    }
}
