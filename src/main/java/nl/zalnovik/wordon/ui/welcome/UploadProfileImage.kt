/*
 * Uploads a bitmap through UploadImage, sending the current authenticator's auth token under the
 * parameter "tkn".
 */
package nl.zalnovik.wordon.ui.welcome

import android.graphics.Bitmap
import nl.zalnovik.wordon.user.User
import nl.zalnovik.wordon.user.authenticators.Authenticator
import nl.zalnovik.wordon.utils.UploadImage

internal fun uploadProfileImage(bitmap: Bitmap) {
    val authToken = (User.getInstance().theAuthenticator as Authenticator).theAuthToken
    val parameters = hashMapOf("tkn" to authToken)
    UploadImage(bitmap, parameters, null)
}
