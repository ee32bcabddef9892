package nl.zalnovik.wordon.ui.versus

import android.os.Bundle

import androidx.navigation.NavArgs

import nl.zalnovik.wordon.ui.requiredString

/** Both players' chat settings (0 allows chat) and the chat to open. */
data class VersusGameChatFragmentArgs(val yourChatSetting: Int, val otherChatSetting: Int, val chatId: String) : NavArgs {
    companion object {
        @JvmStatic fun fromBundle(bundle: Bundle) = VersusGameChatFragmentArgs(bundle.getInt("yourChatSetting"), bundle.getInt("otherChatSetting"), bundle.requiredString("chatId"))
    }
}
