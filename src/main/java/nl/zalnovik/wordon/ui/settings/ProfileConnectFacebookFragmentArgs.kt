/*
 * Rebuilds the navigation argument from a Bundle. It reads the "authenticatorInfo" key that
 * ProfileEditFragmentDirections writes.
 */
package nl.zalnovik.wordon.ui.settings

import android.os.Bundle

import androidx.navigation.NavArgs

import nl.zalnovik.wordon.ui.requiredString

/** The account's logins as a JSON string. */
data class ProfileConnectFacebookFragmentArgs(val authenticatorInfo: String) : NavArgs {
    companion object {
        @JvmStatic fun fromBundle(bundle: Bundle) = ProfileConnectFacebookFragmentArgs(bundle.requiredString("authenticatorInfo"))
    }
}
