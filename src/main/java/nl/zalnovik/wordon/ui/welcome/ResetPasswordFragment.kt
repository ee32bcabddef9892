/*
 * Shows the reset-password screen and fills the code and e-mail fields from navigation arguments.
 * onCreateView inflates the layout, looks up each required view by id, wraps them in a binding and
 * attaches the action button's click listener. A separate listener checks that the e-mail field is
 * not empty and, if it is, shows a popup that returns focus to it. The binding is held only
 * between onCreateView and onDestroyView.
 */
package nl.zalnovik.wordon.ui.welcome

import air.com.flaregames.wordon.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import nl.zalnovik.wordon.databinding.PopupBattlePrepareBinding
import nl.zalnovik.wordon.overlays.popups.AlertPopup
import nl.zalnovik.wordon.ui.components.AppBar
import nl.zalnovik.wordon.ui.components.HBButton
import nl.zalnovik.wordon.ui.components.HBEditText
import nl.zalnovik.wordon.ui.components.HBTextView
import nl.zalnovik.wordon.ui.fragments.ScreenFragment
import unnamed.`WebDialog$$ExternalSyntheticLambda1`

class ResetPasswordFragment : ScreenFragment()
{
    /**
     * Non-null only while the view exists; onResetButtonListener and onCreateView dereference it
     * with !!.
     */
    var _binding : PopupBattlePrepareBinding? = null

    /**
     * Reads the binding's buttonContinue field as an HBEditText, the same field onCreateView fills
     * with args.email. When its text is null or empty it shows the missing-field popup, and
     * otherwise it does nothing.
     */
    private val onResetButtonListener = View.OnClickListener {
        val emailField = _binding!!.buttonContinue as HBEditText
        if (emailField.text.isNullOrEmpty())
        {
            notifyInvalidField(getString(R.string.error_missing_email_or_name_title), getString(R.string.error_missing_email_or_name_message), emailField)
        }
    }

    /**
     * Shows a one-button popup whose button puts focus back on the given field.
     */
    fun notifyInvalidField(title : String, message : String, field : HBEditText)
    {
        AlertPopup.withSingleButton(this, title, message, getString(R.string.button_let_me_fix)) { field.requestFocus() }.show()
    }

    /**
     * Declared Nothing so it can follow ?: and make every lookup in onCreateView non-null; the
     * message includes the resource name of the missing id.
     */
    private fun missingView(root: View, id: Int): Nothing =
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        // Lazy delegate, so args.code and args.email are read only after the binding exists.
        val args by navArgs<ResetPasswordFragmentArgs>()

        // bind the views of the reset password screen
        val view = inflater.inflate(R.layout.screen_reset_password, container, false)
        // Any id missing from screen_reset_password throws here, while the view is created.
        val bar = ViewBindings.findChildViewById<AppBar>(view, R.id.appbar) ?: missingView(view, R.id.appbar)
        val actionButton = ViewBindings.findChildViewById<HBButton>(view, R.id.button_action) ?: missingView(view, R.id.button_action)
        val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.container) ?: missingView(view, R.id.container)
        val codeInput = ViewBindings.findChildViewById<HBEditText>(view, R.id.input_code) ?: missingView(view, R.id.input_code)
        val emailInput = ViewBindings.findChildViewById<HBEditText>(view, R.id.input_email) ?: missingView(view, R.id.input_email)
        val passwordInput = ViewBindings.findChildViewById<HBEditText>(view, R.id.input_password) ?: missingView(view, R.id.input_password)
        val repeatPasswordInput = ViewBindings.findChildViewById<HBEditText>(view, R.id.input_repeat_password) ?: missingView(view, R.id.input_repeat_password)
        val labelText = ViewBindings.findChildViewById<HBTextView>(view, R.id.text_label) ?: missingView(view, R.id.text_label)
        // Builds the binding from the looked-up views in constructor order; the cast assumes the
        // layout's top view is a ConstraintLayout.
        _binding = PopupBattlePrepareBinding(view as ConstraintLayout, bar, actionButton, contentLayout, codeInput, emailInput, passwordInput, repeatPasswordInput, labelText)
        
        // Sets the inherited appbar before configuring its title and back icon; unlike the
        // forgot-password screen, no support menu is inflated.
        appbar = bar
        appbar.title.setText(R.string.forgot_password_reset_title)
        appbar.toolbar.setNavigationIcon(R.drawable.ic_back)

        (_binding!!.popupContent as HBEditText).setText(args.code)
        (_binding!!.buttonContinue as HBEditText).setText(args.email)

        // The reset button checks the e-mail, the new password and its repeat, and the code, then sends the reset.
        _binding!!.buttonAction.setOnClickListener(`WebDialog$$ExternalSyntheticLambda1`(this, 26))

        return _binding!!.rootView
    }

    /**
     * Here the superclass runs first and the binding is cleared afterwards.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

}
