/*
 * Uploads the bitmap with the current authenticator's token and, once the upload callback fires,
 * closes the fragment's screen with a success message on the fragment's view lifecycle.
 */
package nl.zalnovik.wordon.ui.settings

import android.graphics.Bitmap
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import nl.zalnovik.wordon.net.interfaces.IRequestCallback
import nl.zalnovik.wordon.user.User
import nl.zalnovik.wordon.user.authenticators.Authenticator
import nl.zalnovik.wordon.utils.UploadImage
import air.com.flaregames.wordon.R

internal class FacebookAvatarUpload(private val bitmap: Bitmap, private val fragment: ProfileConnectFacebookFragment) {

    // Uploads the avatar, then leaves the screen with a success message
    fun upload(){
        val authToken = (User.getInstance().theAuthenticator as Authenticator).theAuthToken
        val map: HashMap<String, String> = HashMap()
        // The token is sent as the only form field, under the key "tkn".
        map["tkn"] = authToken
        UploadImage(bitmap, map, IRequestCallback {
            // If the fragment has no view when the callback fires, the owner is null and nothing
            // runs, so the screen is left only while a view exists.
            fragment.viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch {
                fragment.leaveScreenWithMessage(
                    fragment.getString(R.string.edit_profile_facebook_link_success_title),
                    fragment.getString(R.string.edit_profile_facebook_link_success_message)
                )
            }
        })
    }
}
