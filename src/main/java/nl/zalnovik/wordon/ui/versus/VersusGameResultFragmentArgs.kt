/*
 * Rebuilds the versus result screen's arguments from the navigation bundle: "id" is read through
 * requiredString, while a missing "chatId" reads as null.
 */
package nl.zalnovik.wordon.ui.versus

import android.os.Bundle

import androidx.navigation.NavArgs

import nl.zalnovik.wordon.ui.requiredString

/** The finished game and its chat. */
data class VersusGameResultFragmentArgs(val id: String, val chatId: String?) : NavArgs {
    companion object {
        @JvmStatic fun fromBundle(bundle: Bundle) = VersusGameResultFragmentArgs(bundle.requiredString("id"), bundle.getString("chatId"))
    }
}
