/*
 * Builds the navigation directions from the profile editor to the three connect screens. All three
 * share one data class and differ only by action id. Each puts authenticatorInfo into its argument
 * bundle under the key that the Args classes read.
 */
package nl.zalnovik.wordon.ui.settings

import air.com.flaregames.wordon.R

import android.os.Bundle

import androidx.navigation.NavDirections

/** The profile editor's connect actions; each hands on the authenticator info as a JSON string. */
class ProfileEditFragmentDirections private constructor() {

    data class EditProfileToConnect(override val actionId: Int, val authenticatorInfo: String) : NavDirections {
        /**
         * A new Bundle is built on every access, so callers never share one.
         */
        override val arguments: Bundle get() = Bundle().apply { putString("authenticatorInfo", authenticatorInfo) }
    }

    companion object {
        @JvmStatic fun editProfileToConnectEmail(authenticatorInfo: String) =
            EditProfileToConnect(R.id.edit_profile_to_connect_email, authenticatorInfo)
        @JvmStatic fun editProfileToConnectApple(authenticatorInfo: String) =
            EditProfileToConnect(R.id.edit_profile_to_connect_apple, authenticatorInfo)
        @JvmStatic fun editProfileToConnectFacebook(authenticatorInfo: String) =
            EditProfileToConnect(R.id.edit_profile_to_connect_facebook, authenticatorInfo)
    }
}
