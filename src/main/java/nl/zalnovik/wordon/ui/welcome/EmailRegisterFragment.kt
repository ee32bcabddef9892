/*
 * Runs the email registration screen: it builds the view, then checks a display name and two email
 * entries before asking the remote user to register. onCreateView inflates the layout, finds each
 * required child view, and wraps them in a ScreenConnectBinding. It then sets up the app bar and
 * attaches the click handlers. A click on register runs three checks in a fixed order. The first
 * check that fails shows a popup that returns focus to that field. When all three pass, it shows
 * the loader and sends the registration with onRegisterResponse as the callback. The binding
 * exists only from onCreateView until onDestroyView.
 */
package nl.zalnovik.wordon.ui.welcome

import air.com.flaregames.wordon.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import nl.zalnovik.wordon.databinding.ScreenConnectBinding
import nl.zalnovik.wordon.overlays.popups.AlertPopup
import nl.zalnovik.wordon.ui.components.AppBar
import nl.zalnovik.wordon.ui.components.HBButton
import nl.zalnovik.wordon.ui.components.HBEditText
import nl.zalnovik.wordon.ui.components.HBTextView
import nl.zalnovik.wordon.ui.fragments.ScreenFragment
import nl.zalnovik.wordon.user.RemoteUser
import nl.zalnovik.wordon.user.User
import nl.zalnovik.wordon.user.authenticators.EmailAuthenticator
import nl.zalnovik.wordon.utils.Util
import nl.zalnovik.wordon.utils.safeNavigate
import okio._UtilKt

class EmailRegisterFragment : ScreenFragment() {
    private var _binding: ScreenConnectBinding? = null
    /**
     * This getter throws NullPointerException if used before onCreateView sets _binding or after
     * onDestroyView clears it.
     */
    private val binding get() = _binding!!

    /**
     * The checks stop at the first failure, so each click shows at most one popup. For example, an
     * empty name together with a bad email shows only the display-name error.
     */
    private val onRegisterClick = View.OnClickListener {
        Util.hideKeyboard(activity)

        val displayName = (binding.buttonEmailRegister as HBEditText).text.toString()
        val emailAddress = (binding.buttonFacebookIcon as HBEditText).text.toString()
        val emailVerification = (binding.textviewTitle as HBEditText).text.toString()

        if (displayName.isNotEmpty()) {
            if (Util.mightBeEmailAddress(emailAddress)) {
                if (emailAddress == emailVerification) {
                    // The loader appears only on the path that actually sends a request. Invalid
                    // input never shows it.
                    presentLoader(null)
                    val emailAuthenticator = EmailAuthenticator(emailAddress, "", null)
                    (User.getInstance().theRemoteUser as RemoteUser).register(emailAuthenticator, displayName, onRegisterResponse)
                } else {
                    val errorCaption = getString(R.string.error_mismatch_email_title)
                    val errorMessage = getString(R.string.error_mismatch_email_message)
                    notifyInvalidField(errorCaption, errorMessage, binding.textviewTitle as HBEditText)
                }
            } else {
                val errorCaption = getString(R.string.error_invalid_email_title)
                val errorMessage = getString(R.string.error_invalid_email_message)
                notifyInvalidField(errorCaption, errorMessage, binding.buttonFacebookIcon as HBEditText)
            }
        } else {
            val errorCaption = getString(R.string.error_invalid_displayname_title)
            val errorMessage = getString(R.string.error_invalid_displayname_message)
            notifyInvalidField(errorCaption, errorMessage, binding.buttonEmailRegister as HBEditText)
        }
    }

    /**
     * The popup's single button moves focus back to the rejected field and shows its cursor, so
     * the user can edit that field straight away.
     */
    fun notifyInvalidField(errorCaption: String, errorMessage: String, inputField: HBEditText) {
        val letMeFixButton = getString(R.string.button_let_me_fix)
        AlertPopup.withSingleButton(this, errorCaption, errorMessage, letMeFixButton) {
            inputField.requestFocus()
            inputField.setCursorVisible(true)
        }.show()
    }

    /**
     * This is declared after onRegisterClick, but the click lambda reads it only when a click
     * happens, so by then it has been initialised.
     */
    private val onRegisterResponse = RegisterResponseCallback(this)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.screen_email_register, container, false)

        // Every child view of the layout is required; a missing one fails like generated view binding code
        fun missingView(id: Int) = NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup searches the inflated tree. A missing ID throws with the resource name, so a
        // layout mismatch fails here and not later.
        val bar = _UtilKt.findChildViewById(R.id.appbar, view) as AppBar? ?: throw missingView(R.id.appbar)
        val buttonLogin = _UtilKt.findChildViewById(R.id.button_login, view) as HBButton? ?: throw missingView(R.id.button_login)
        val buttonRegister = _UtilKt.findChildViewById(R.id.button_register, view) as HBButton? ?: throw missingView(R.id.button_register)
        val layout = _UtilKt.findChildViewById(R.id.container, view) as ConstraintLayout? ?: throw missingView(R.id.container)
        val inputDisplayName = _UtilKt.findChildViewById(R.id.input_display_name, view) as HBEditText? ?: throw missingView(R.id.input_display_name)
        val inputEmail = _UtilKt.findChildViewById(R.id.input_email, view) as HBEditText? ?: throw missingView(R.id.input_email)
        val inputEmailRepeat = _UtilKt.findChildViewById(R.id.input_email_repeat, view) as HBEditText? ?: throw missingView(R.id.input_email_repeat)
        val textDescription = _UtilKt.findChildViewById(R.id.text_description, view) as HBTextView? ?: throw missingView(R.id.text_description)
        val textTitle = _UtilKt.findChildViewById(R.id.textview_title, view) as HBTextView? ?: throw missingView(R.id.textview_title)

        // The arguments are positional and must follow the constructor's parameter order. The root
        // is cast to ConstraintLayout.
        _binding = ScreenConnectBinding(
            view as ConstraintLayout, bar, buttonLogin, buttonRegister, layout,
            inputDisplayName, inputEmail, inputEmailRepeat, textDescription, textTitle
        )

        // The bar is stored in the inherited appbar property before its title, back icon and
        // support menu are set.
        appbar = bar
        appbar.title.setText(R.string.welcome_register_title)
        appbar.toolbar.setNavigationIcon(R.drawable.ic_back)
        appbar.toolbar.inflateMenu(R.menu.menu_support)

        // binding.buttonEmailLogin runs the registration checks, and binding.buttonConnectFacebook
        // navigates to the login destination.
        binding.buttonEmailLogin.setOnClickListener(onRegisterClick)
        binding.buttonConnectFacebook.setOnClickListener {  findNavController().safeNavigate(R.id.register_to_login) }

        return binding.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops the view references. Any later binding access throws.
        _binding = null
    }
}
