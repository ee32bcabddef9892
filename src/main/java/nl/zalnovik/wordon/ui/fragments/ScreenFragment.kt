package nl.zalnovik.wordon.ui.fragments

import air.com.flaregames.wordon.R

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import nl.zalnovik.wordon.ads.AdManager
import nl.zalnovik.wordon.broadcasters.LocalBroadcast
import nl.zalnovik.wordon.net.commData.Response
import nl.zalnovik.wordon.overlays.OverlayData
import nl.zalnovik.wordon.overlays.overlays.LoaderOverlay
import nl.zalnovik.wordon.overlays.popups.AlertPopup
import nl.zalnovik.wordon.ui.components.AppBar
import nl.zalnovik.wordon.ui.components.InfoCenter
import nl.zalnovik.wordon.user.RemoteUser
import nl.zalnovik.wordon.user.User

/**
 * The base of every screen. It wires the screen's app bar (navigation icon and menu), keeps the
 * screen's info center (tips and tutorial markers) and its loader, shows request errors, routes the
 * back button to [onBackPressed], hands window insets to [onApplyWindowInsets], and holds the
 * notification-permission launcher. Broadcast helpers register for the app's own notifications.
 */
abstract class ScreenFragment : Fragment() {

    /** Set by the screen in onCreateView, from its layout's app bar. */
    lateinit var appbar: AppBar
    var theInfoCenter: InfoCenter? = null
    private var theLoader: OverlayData.OverlayView? = null

    /** Asks for the notification permission; the answer needs no handling here. */
    val requestPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() = onBackPressed()
    }

    private val onConnectionVerified = broadCastReceiverCustom { _, _ -> handleOnAuthenticated() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
        if (::appbar.isInitialized) {
            appbar.toolbar.setNavigationOnClickListener { onNavigationClickListener(it) }
            appbar.toolbar.setOnMenuItemClickListener { onMenuItemClickListener(it) }
        }
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets -> onApplyWindowInsets(v, insets) }
        theInfoCenter = InfoCenter(view)
        registerReceiver(onConnectionVerified, "WordOnUserConnectionVerified")
        // The graphs have no transitions, so the screen has entered once it is laid out.
        view.post { if (view.isAttachedToWindow) onEnterAnimationEnd() }
    }

    override fun onResume() {
        super.onResume()
        handleOnAuthenticated()
    }

    override fun onDestroyView() {
        unregisterReceiver(onConnectionVerified)
        theInfoCenter?.dispose()
        theInfoCenter = null
        removeLoader()
        super.onDestroyView()
    }

    /** Back leaves the screen: up the back stack, or out of the activity at its start screen. */
    open fun onBackPressed() {
        if (!findNavController().popBackStack()) requireActivity().finish()
    }

    /** The app bar's navigation icon goes back. */
    open fun onNavigationClickListener(view: View) = onBackPressed()

    open fun onMenuItemClickListener(menuItem: MenuItem): Boolean = false

    open fun onEnterAnimationEnd() = showHighlightInfoMarker()

    open fun showHighlightInfoMarker() {}

    /**
     * Whether the user's connection is authenticated; screens refresh when it is. A signed-in
     * player's ads start here, from the screen's activity (AdManager checks the verified age).
     */
    open fun handleOnAuthenticated(): Boolean {
        val authenticated = (User.getInstance().theRemoteUser as? RemoteUser)?.theIsAuthenticated == true
        if (authenticated) activity?.let { AdManager.getInstance().initialize(it) }
        return authenticated
    }

    open fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        if (::appbar.isInitialized) appbar.setPadding(bars.left, bars.top, bars.right, 0)
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bars.bottom)
        return insets
    }

    /** Shows the loader over the screen, with [title] or the "please wait" text; one at a time. */
    fun presentLoader(title: String?) {
        if (theLoader == null) theLoader = LoaderOverlay(this, title).show()
    }

    fun removeLoader() {
        theLoader?.dismiss()
        theLoader = null
    }

    /** Tells the user a request failed; [callback] runs when they close the message. */
    fun presentRequestError(response: Response, callback: () -> Unit) {
        removeLoader()
        AlertPopup.withSingleButton(
            this, getString(R.string.error_failed_to_load_title),
            getString(R.string.error_failed_to_load_message) + " (" + response.theErrorCode + ")",
            getString(R.string.button_okay), false, callback
        )?.show()
    }

    /** Closes the popups this screen has open. */
    fun dismissActivePopup() {
        (OverlayData.overlays[this] as? ArrayList<*>)?.toList()?.forEach { (it as? android.app.Dialog)?.dismiss() }
    }

    fun registerReceiver(receiver: BroadcastReceiver, action: String) = LocalBroadcast.registerReceiver(receiver, action)

    fun registerReceiver(receiver: BroadcastReceiver, actions: Array<String>) = LocalBroadcast.registerReceiver(receiver, actions)

    fun unregisterReceiver(receiver: BroadcastReceiver) = LocalBroadcast.unregisterReceiver(receiver)

    fun sendBroadcast(action: String) = LocalBroadcast.sendBroadcast(action)

    fun sendBroadcast(intent: Intent) = LocalBroadcast.sendBroadcast(intent)

    /** A receiver that runs [onReceive] (register it with [registerReceiver]). */
    fun broadCastReceiverCustom(onReceive: (Context, Intent) -> Unit): BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) = onReceive(context, intent)
        }
}
