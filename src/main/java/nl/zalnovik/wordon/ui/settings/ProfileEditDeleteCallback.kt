package nl.zalnovik.wordon.ui.settings

import android.content.Intent

import nl.zalnovik.wordon.net.commData.Response
import nl.zalnovik.wordon.net.interfaces.IRequestCallback
import nl.zalnovik.wordon.ui.WelcomeActivity

/**
 * The answer to the confirmed account deletion (kind 3): the app starts again at the welcome
 * screen, or the profile screen tells of the failure.
 */
class ProfileEditDeleteCallback(private val fragment: ProfileEditFragment, kind: Int) : IRequestCallback {
    override fun onResponse(pResponse: Response) {
        fragment.removeLoader()
        if (pResponse.isSuccess()) {
            fragment.requireActivity().startActivity(Intent(fragment.context, WelcomeActivity::class.java))
            fragment.requireActivity().finishAffinity()
        } else {
            fragment.showProfileDeletionError()
        }
    }
}
