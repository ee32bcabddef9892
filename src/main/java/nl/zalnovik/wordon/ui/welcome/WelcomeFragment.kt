/*
 * Welcome screen offering three ways in: Facebook connect through an inherited listener, guest
 * registration behind a confirmation popup, and navigation to the email flow. The view binding
 * exists only between onCreateView and onDestroyView. Guest registration goes through the shared
 * User's remote user, and the success block passed to handleRegisterResponse opens
 * OverviewActivity.
 */
package nl.zalnovik.wordon.ui.welcome

import air.com.flaregames.wordon.R

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController

import nl.zalnovik.wordon.databinding.ScreenWelcomeBinding
import nl.zalnovik.wordon.overlays.OverlayAction
import nl.zalnovik.wordon.overlays.popups.AlertPopup
import nl.zalnovik.wordon.ui.OverviewActivity
import nl.zalnovik.wordon.user.RemoteUser
import nl.zalnovik.wordon.user.User
import nl.zalnovik.wordon.user.authenticators.GuestAuthenticator
import nl.zalnovik.wordon.utils.safeNavigate

class WelcomeFragment : FacebookConnectFragment() {

    private var _binding: ScreenWelcomeBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ScreenWelcomeBinding.inflate(inflater, container, false)
        appbar = binding.appbar

        // Set onClick for FB button
        binding.buttonConnectFacebook.setOnClickListener(onConnectFacebookClick)

        // Setup guest button
        binding.buttonConnectGuest.setOnClickListener(onConnectGuestClick)

        // Setup email button
        binding.buttonConnectEmail.setOnClickListener {
            findNavController().safeNavigate(R.id.welcome_to_email)
        }

        return binding.root
    }

    /**
     * The popup is built on each click, not when the field is initialised, so getString runs only
     * once the fragment is attached.
     */
    private val onConnectGuestClick = View.OnClickListener {
        val warning = AlertPopup(this,
                getString(R.string.welcome_create_guest_title),
                getString(R.string.welcome_create_guest_message),
                listOf(
                        OverlayAction(getString(R.string.button_create_guest)) {
                            // Shows the loader, with no argument, before the asynchronous
                            // registration begins.
                            presentLoader(null)

                            // Start registration for the guest
                            val authenticator = GuestAuthenticator()
                            // The cast to RemoteUser throws ClassCastException if theRemoteUser
                            // holds any other type.
                            val user = User.getInstance()
                            (user.theRemoteUser as RemoteUser).register(authenticator, "") { response ->
                                handleRegisterResponse(response) {
                                    // Registered as guest, continue to the overview and close the welcome flow
                                    activity?.startActivity(Intent(activity, OverviewActivity::class.java))
                                    // Finishes this activity and those below it in the task with
                                    // the same affinity, so back does not return to the welcome
                                    // flow; the safe calls skip both steps if the fragment has
                                    // lost its activity by callback time.
                                    activity?.finishAffinity()
                                }
                            }
                        },
                        OverlayAction(getString(R.string.button_no_thanks))))

        warning.show()
    }

    override fun onDestroyView() {
        // Dropping the binding means the fragment keeps no reference to the destroyed view
        // hierarchy.
        _binding = null
        super.onDestroyView()
    }
}
