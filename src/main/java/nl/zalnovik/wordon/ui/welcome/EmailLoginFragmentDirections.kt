/*
 * Builds the login screen's single navigation action. Its arguments bundle is made anew on each
 * read and carries the given e-mail under "email". The companion's function gives Java callers a
 * static factory.
 */
package nl.zalnovik.wordon.ui.welcome

import air.com.flaregames.wordon.R

import android.os.Bundle

import androidx.navigation.NavDirections

/** The login screen's action to the forgot-password screen, which reads "email". */
class EmailLoginFragmentDirections private constructor() {

    data class LoginToForgotPassword(val email: String) : NavDirections {
        override val actionId: Int get() = R.id.login_to_forgot_password
        override val arguments: Bundle get() = Bundle().apply { putString("email", email) }
    }

    companion object {
        @JvmStatic fun loginToForgotPassword(email: String) = LoginToForgotPassword(email)
    }
}
