/*
 * Hosts a settings list screen and controls how the user leaves it. The view binding is created in
 * onCreateView and cleared in onDestroyView, so binding may only be read between those two calls.
 * On back press, the list adapter's input values decide whether the user is first asked to discard
 * changes or leaves at once. leaveScreenWithMessage removes the loader, broadcasts an update
 * notification and leaves only after the alert button is pressed.
 */
package nl.zalnovik.wordon.ui.settings

import nl.zalnovik.wordon.broadcasters.LocalBroadcast.sendBroadcast
import air.com.flaregames.wordon.R

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import nl.zalnovik.wordon.databinding.ScreenListBinding
import nl.zalnovik.wordon.list.HBRecyclerView
import nl.zalnovik.wordon.overlays.OverlayAction
import nl.zalnovik.wordon.overlays.popups.AlertPopup
import nl.zalnovik.wordon.tip.TipManager
import nl.zalnovik.wordon.ui.fragments.ScreenFragment

open class ProfileConnectFragment : ScreenFragment() {
    
    var _binding: ScreenListBinding? = null
    /**
     * Throws NullPointerException outside the view lifecycle, because _binding is null before
     * onCreateView and after onDestroyView.
     */
    val binding get() = _binding!!
    var theForm = hashMapOf<String, String>()
    lateinit var theData: TipManager

    /**
     * A missing key reads as an empty string, so use hasFormValue to tell a missing entry from a
     * stored empty one.
     */
    fun getFormValueAsString(key: String): String = theForm[key] ?: ""
    fun hasFormValue(key: String) = theForm[key] != null

    fun leaveScreenWithMessage(title: String, message: String) {
        removeLoader()
        sendBroadcast("WordOnUserLinkedAuthUpdateNotification")
        val theButton = getString(R.string.button_alright)
        val theError = AlertPopup.withSingleButton(this, title, message, theButton) {
            // Calls the superclass handler directly, which skips the unsaved-changes check in this
            // class's onBackPressed.
            super.onBackPressed()
        }
        theError.show()
    }

    override fun onBackPressed() {
        var hasShownUnsavedChangedMessage = false

        // Check if we have unsaved changes
        with (binding) {
            // Any entry in the adapter's input values counts as unsaved, so one edited field is
            // enough to trigger the popup.
            val unsaved = (list as HBRecyclerView).adapter.getInputValues().values
            hasShownUnsavedChangedMessage = unsaved.isNotEmpty()
        }

        if (hasShownUnsavedChangedMessage) {
            // Show a message if we have unsaved changes
            AlertPopup(
                this,
                getString(R.string.popup_edit_cancel_title),
                getString(R.string.popup_edit_cancel_message),
                listOf(
                    OverlayAction(getString(R.string.button_popup_discard_changes), { super.onBackPressed() }),
                    OverlayAction(getString(R.string.button_popup_stay))
                ),
                true
            ).show()

        }

        // See if we need to directly leave
        if (!hasShownUnsavedChangedMessage) {
            super.onBackPressed()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ScreenListBinding.inflateList(inflater, container)

        /*  Setup view */
        with (binding) {
            (list as HBRecyclerView).layoutManager = LinearLayoutManager(context)
            this@ProfileConnectFragment.appbar = appbar
            appbar.toolbar.setNavigationIcon(R.drawable.ic_close_panel)
            (list as HBRecyclerView).layoutManager = LinearLayoutManager(requireContext())
            return root
        }
    }

    final override fun onDestroyView() {
        super.onDestroyView()

        // Destroy binding reference
        _binding = null
    }
}
