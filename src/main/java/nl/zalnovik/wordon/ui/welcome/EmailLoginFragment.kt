/*
 * Runs the email login screen. The view binding is assembled by hand, and the login and
 * forgot-password buttons get their listeners. Login checks both fields, then replaces any pending
 * authentication on the shared RemoteUser with a new EmailAuthenticator request and sends it.
 * onLoginResponse removes the loader and, on success, moves to OverviewActivity. The listeners
 * read the binding, so they must only run while the view exists.
 */
package nl.zalnovik.wordon.ui.welcome

import air.com.flaregames.wordon.R

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings

import nl.zalnovik.wordon.databinding.ScreenProfileBinding
import nl.zalnovik.wordon.net.commData.RequestRef
import nl.zalnovik.wordon.net.commData.Response
import nl.zalnovik.wordon.overlays.popups.AlertPopup
import nl.zalnovik.wordon.ui.components.AppBar
import nl.zalnovik.wordon.ui.components.HBButton
import nl.zalnovik.wordon.ui.components.HBEditText
import nl.zalnovik.wordon.ui.components.HBTextView
import nl.zalnovik.wordon.ui.fragments.ScreenFragment
import nl.zalnovik.wordon.user.RemoteUser
import nl.zalnovik.wordon.user.RemoteUserLambda1
import nl.zalnovik.wordon.ui.OverviewActivity
import nl.zalnovik.wordon.user.User
import nl.zalnovik.wordon.user.authenticators.EmailAuthenticator
import nl.zalnovik.wordon.utils.Util
import nl.zalnovik.wordon.utils.safeNavigate

class EmailLoginFragment : ScreenFragment() {
	// --------------------------------------------------------------------------------------------

	private var _binding: ScreenProfileBinding? = null

	override fun onCreateView(inflater: LayoutInflater,
			container: ViewGroup?, savedInstanceState: Bundle?): View {

		// The layout is inflated directly, so each child view is looked up and checked by
		// requireChild below.
		val view = inflater.inflate(R.layout.screen_email_login, container, false)

		// Looks up a child the layout must contain, failing with its resource name when it is missing
		fun <T : View> requireChild(id: Int): T =
			ViewBindings.findChildViewById<T>(view, id)
				?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

		val bar = requireChild<AppBar>(R.id.appbar)
		// The children are passed by position. The fields read later (buttonVersus, buttonBattle,
		// badge, buttonGift) therefore get whichever view sits in that constructor slot, so the
		// argument order decides what each listener and read touches.
		_binding = ScreenProfileBinding(view as ConstraintLayout, bar,
				requireChild<HBButton>(R.id.button_forgot_password), requireChild<HBButton>(R.id.button_login),
				requireChild<ConstraintLayout>(R.id.container), requireChild<HBEditText>(R.id.input_email),
				requireChild<HBEditText>(R.id.input_password), requireChild<HBTextView>(R.id.textview_title), 1).also { binding ->
			appbar = bar.apply {
				title.setText(R.string.welcome_login_title)
				toolbar.setNavigationIcon(R.drawable.ic_back)
				toolbar.inflateMenu(R.menu.menu_support)
			}

			binding.buttonVersus.setOnClickListener(onLoginClick)
			binding.buttonBattle.setOnClickListener(onForgotPasswordClick)
		}

		return	_binding!!.root
	}

	override fun onDestroyView() {
		super.onDestroyView()

		_binding = null
	}

	// ============================================================================================

	private val onLoginClick = View.OnClickListener {
		Util.hideKeyboard(activity)
		val username = (_binding!!.badge as HBEditText).text.toString()
		val password = (_binding!!.buttonGift as HBEditText).text.toString()

		// The email is checked first, so an invalid email is reported even when the password is
		// empty too.
		if (Util.mightBeEmailAddress(username)) {
			if (password.isNotEmpty()) {
				// The loader stays up until onLoginResponse removes it.
				presentLoader(null)
				val auth = EmailAuthenticator(username, EmailAuthenticator.convertPassword(password, 3), null)
				EmailAuthenticator.convertPassword(password, 2)

				// Drop any authentication still pending before sending the new one
				val remoteUser = User.getInstance().theRemoteUser as RemoteUser
				// Clearing the old callback and cancelling its timeout stops an earlier attempt
				// from later reporting into, or timing out over, the new one.
				remoteUser.theAuthRequest?.let { request ->
					request.theCallback = null
					request.theTimeoutTimer?.let { timer ->
						timer.cancel()
						request.theTimeoutTimer = null
					}
					remoteUser.theAuthRequest = null
				}
				// The callback to onLoginResponse is wrapped together with the user and the
				// authenticator. Storing the RequestRef on remoteUser is what lets the next
				// attempt find and cancel it.
				remoteUser.theAuthRequest = RequestRef(auth.getLoginRequest(false), RemoteUserLambda1(remoteUser, auth, { onLoginResponse(it) }, 1))
				remoteUser.sendProtocolRequest(remoteUser.theAuthRequest!!)

			} else {
				notifyInvalidField(getString(R.string.error_invalid_password_title),
						getString(R.string.error_invalid_password_message), _binding!!.buttonGift as HBEditText)
			}


		} else {
			notifyInvalidField(getString(R.string.error_invalid_email_title),
					getString(R.string.error_invalid_email_message), _binding!!.badge as HBEditText)
		}
	}

	private fun onLoginResponse(response: Response) {
		removeLoader()

		// Only a success leaves the welcome screens for the overview (the user data is stored as the
		// login is handled); other results just remove the loader.
		if (response.isSuccess) {
			startActivity(Intent(context, OverviewActivity::class.java))
			// finishAffinity closes this activity and the ones below it in the task, so Back
			// cannot return to the welcome screens.
			requireActivity().finishAffinity()
		}
	}

	// ============================================================================================

	val onForgotPasswordClick = View.OnClickListener {
		// The typed text is passed on unchecked, even when it is empty or not an email, as the
		// navigation argument of the forgot-password screen.
		val login = (_binding!!.badge as HBEditText).text.toString()
		findNavController().safeNavigate(EmailLoginFragmentDirections.loginToForgotPassword(login))
	}

	// ============================================================================================

	private fun notifyInvalidField(title: String, message: String, field: HBEditText) {
		val button = getString(R.string.button_let_me_fix)
		// When the popup's button is pressed, focus goes back to the field that failed, so the
		// user can correct it directly.
		AlertPopup.withSingleButton(this, title, message, button) {
			field.requestFocus()
		}.show()
	}
}
