/*
 * Opens a tournament's chat on the shared managed chat screen, titled with the name from the
 * navigation arguments.
 */
package nl.zalnovik.wordon.ui.tournament

import air.com.flaregames.wordon.R

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.navArgs

import nl.zalnovik.wordon.ui.chat.ManagedChatFragment

class TournamentChatFragment() : ManagedChatFragment()  {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = super.onCreateView(inflater, container, savedInstanceState)
        val args: TournamentChatFragmentArgs by navArgs()
        // An empty name falls back to the generic tournament skill title.
        appbar.title.text = args.name.ifEmpty { getString(R.string.tournament_skill_name) }
        // Runs only after the base view and appbar have been created.
        initializeChat()
        return root
    }
}
