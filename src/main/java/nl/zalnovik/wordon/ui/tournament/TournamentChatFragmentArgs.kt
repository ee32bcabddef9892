package nl.zalnovik.wordon.ui.tournament

import android.os.Bundle

import androidx.navigation.NavArgs

/** The chat title; the chat id itself is read as "chatId" by the chat base. */
data class TournamentChatFragmentArgs(val name: String) : NavArgs {
    companion object {
        @JvmStatic fun fromBundle(bundle: Bundle) = TournamentChatFragmentArgs(bundle.getString("name") ?: "")
    }
}
