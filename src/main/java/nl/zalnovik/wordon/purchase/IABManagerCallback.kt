/*
 * Receives the results of two kinds of backend request and routes each one to the object passed in
 * as callback, which is cast according to the entry point and type. Purchase verification replies
 * arrive in onPurchaseResult, where callback is the IABManager that sent the receipts. Granted
 * receipts are finished with the store, and the outcome is then passed to postPurchaseResponse.
 * Other replies arrive in onResponse, where type 1 expects a ProfileConnectFacebookFragment and
 * any other type a VersusGameFragment. The silent flag is kept per request and changes what each
 * branch shows or does.
 */
package nl.zalnovik.wordon.purchase

import air.com.flaregames.wordon.R

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.squareup.picasso.Picasso
import com.squareup.picasso.Picasso.LoadedFrom
import com.squareup.picasso.Target

import nl.zalnovik.wordon.game.Challenge
import nl.zalnovik.wordon.net.commData.Response
import nl.zalnovik.wordon.net.interfaces.IRequestCallback
import nl.zalnovik.wordon.overlays.popups.AlertPopup
import nl.zalnovik.wordon.purchase.interfaces.IPurchaseTaskCallback
import nl.zalnovik.wordon.social.SNFacebook
import nl.zalnovik.wordon.social.Social
import nl.zalnovik.wordon.social.SocialResponse
import nl.zalnovik.wordon.ui.settings.ProfileConnectFacebookFragment
import nl.zalnovik.wordon.ui.versus.VersusGameFragment
import nl.zalnovik.wordon.user.User

import org.json.JSONArray

class IABManagerCallback : IPurchaseTaskCallback, IRequestCallback {
    @JvmField
    val callback: Any
    @JvmField
    val silent: Boolean
    @JvmField
    val type: Int

    /**
     * type selects the branch taken in onResponse, and callback must have the class that branch
     * casts to; IABManager.verifyReceiptBundle passes type 0 with itself as callback.
     */
    constructor(type: Int, callback: Any, silent: Boolean) {
        this.type = type
        this.callback = callback
        this.silent = silent
    }

    /**
     * Fixes type at 2, so onResponse always takes its VersusGameFragment branch for these
     * requests.
     */
    constructor(fragment: VersusGameFragment, silent: Boolean) {
        type = 2
        callback = fragment
        this.silent = silent
    }

    /*
     * Public interface methods
     */

    override fun onPurchaseResult(response: Response) {
        val iabManager = callback as IABManager
        val success = response.isSuccess
        if (success) { // The server granted the items, finalize their transactions
            // The reply lists the granted receipt keys under buy.p. finishTransactions removes
            // each key from theReceiptBundle and acknowledges the purchase when its shop item type
            // is 3, or consumes it otherwise, so transactions are closed before the user is told.
            val itemBundle = response.theData.optJSONObject("buy").optJSONArray("p")
            iabManager.finishTransactions(itemBundle)
            val purchaseResponse = processPurchaseData(response.theData)
            // postPurchaseResponse ignores silent replies; otherwise a successful response marks
            // the user as having bought a money item and ends the open buy request.
            iabManager.postPurchaseResponse(silent, purchaseResponse)
        } else { // We failed to verify the receipt
            val errorCode = response.theErrorCode
            if (errorCode == 11) {
                // Finalize every transaction in the bundle so the same receipts are not verified again
                iabManager.finishTransactions(JSONArray(iabManager.theReceiptBundle.keys))
                iabManager.postPurchaseResponse(silent, SocialResponse(5, ":(", null))
            } else {
                // Any other failure leaves the receipts in theReceiptBundle, so a later
                // verifyReceiptBundle sends them again.
                iabManager.postPurchaseResponse(silent, SocialResponse(6, ":(", null))
            }
        }
    }

    override fun onResponse(response: Response) {
        when (type) {
            1 -> {
                val fragment = callback as ProfileConnectFacebookFragment
                fragment.removeLoader()
                if (response.isSuccess) {
                    // With silent set, a successful link also refreshes the profile avatar from
                    // Facebook; without it the screen closes at once with the link success
                    // message.
                    if (silent) {
                        val facebook = Social.getInstance().theFacebook as SNFacebook?
                        val facebookId = facebook!!.userId
                        val hasAgeRestriction = User.getInstance().theUserInfo.hasAgeRestriction()

                        // Only update the image if the account has no age restriction.
                        if (!hasAgeRestriction) {
                            // We want to load the updated asset to the device.
                            fragment.presentLoader(fragment.getString(R.string.line_setting_profile_image))

                            // Force remove the avatar from the phone memory.
                            Challenge.getInstance().removeActiveUserAvatar()
                            // Asks for the large variant of the image for the linked user id.
                            val url = facebook.getProfileImageUrlById(facebookId, "large")
                            // When no URL is returned, the loader shown above is closed.
                            if (url != null) {
                                // The image loads asynchronously. Both the failure and success
                                // callbacks close the loader opened above, and only a successful
                                // load stores the bitmap through Challenge.
                                Picasso.get()
                                        .load(url)
                                        .into(object: Target {

                                            /*
                                             * Public interface methods
                                             */

                                            override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
                                                fragment.removeLoader()
                                            }

                                            override fun onBitmapLoaded(bitmap: Bitmap, from: LoadedFrom) {
                                                // Profile image has been loaded to the device, store it and
                                                // close loading indicator
                                                Challenge.getInstance().storeProfileImageToDevice(bitmap)
                                                fragment.removeLoader()
                                            }

                                            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
                                        })
                            } else {
                                fragment.removeLoader()
                            }
                        } else { // Setting the avatar is skipped due to age
                            val title = fragment.getString(R.string.edit_profile_facebook_link_success_title)
                            val body = fragment.getString(R.string.edit_profile_facebook_link_success_message)
                            fragment.leaveScreenWithMessage(title, body)
                        }
                    } else {
                        val title = fragment.getString(R.string.edit_profile_facebook_link_success_title)
                        val body = fragment.getString(R.string.edit_profile_facebook_link_success_message)
                        fragment.leaveScreenWithMessage(title, body)
                    }
                } else {
                    fragment.handleError(response.theErrorCode)
                }
            }
            else -> {
                val fragment = callback as VersusGameFragment
                // Only silent requests that failed tell the user, with a single-button alert using
                // the Wordalyzer activation error texts; successes and non-silent failures show
                // nothing here.
                if (silent && !response.isSuccess) {
                    val dialog = AlertPopup.withSingleButton(fragment,
                            fragment.getString(R.string.game_activate_wordalyzer_error_title),
                            fragment.getString(R.string.game_activate_wordalyzer_error_message),
                            fragment.getString(R.string.button_okay),
                            true)
                    dialog.show()
                }
            }
        }
    }
}
