/*
 * Handles the server's reply to an authentication request made for a RemoteUser. When the reply
 * succeeds and an authenticator was supplied, the "u" object goes to the user's delegate. If the
 * delegate accepts it, a new authenticator of the same kind is built that carries the "tkn" token
 * from the reply's "auth" object. The caller's callback then sees the response, the user is marked
 * authenticated with the new authenticator, and any pending auth request on the user is detached
 * with its timeout timer cancelled. `$id` 0 takes "ep" from the reply and logs a register event
 * per method; any other value keeps the old authenticator's theEncodedPassword and logs nothing.
 */
package nl.zalnovik.wordon.user

import nl.zalnovik.wordon.AppStats
import nl.zalnovik.wordon.net.commData.Response
import nl.zalnovik.wordon.net.interfaces.IRequestCallback
import nl.zalnovik.wordon.user.authenticators.Authenticator
import nl.zalnovik.wordon.user.authenticators.EmailAuthenticator
import nl.zalnovik.wordon.user.authenticators.FacebookAuthenticator
import nl.zalnovik.wordon.user.authenticators.GuestAuthenticator

/**
 * `user`, `authenticator` and `callback` are fixed when the object is built; `$id` only picks
 * which of the two response branches runs.
 */
class RemoteUserLambda1(val user: RemoteUser, val authenticator: Authenticator?, val callback: IRequestCallback?, private val `$id`: Int) : IRequestCallback {

    override fun onResponse(response: Response) {

        when (`$id`) {
            0 -> {

                val theCallback = callback
                val theAuthenticator = authenticator
                val theUser = user

                var calledAuthenticator: Authenticator? = null
                // didSucceed is isSuccess itself; the also block runs only for its side effects,
                // and only when the reply succeeded and an authenticator exists, so a null
                // authenticator never leads to onAuthenticated.
                val didSucceed = response.isSuccess.also { if (it && theAuthenticator != null) {
                    val theData = response.theData
                    // A missing delegate counts as failure, the same as a delegate that rejects
                    // the data.
                    val success = theUser.theDelegate != null && theUser.theDelegate!!.remoteUserReceivedUserData(theData.optJSONObject("u"))

                    if (success) {
                        // getJSONObject and getString throw when "auth", "ep", "tkn" or the "id"
                        // inside "u" is missing; the catch leaves calledAuthenticator null in that
                        // case, so the user is not marked authenticated.
                        try {
                            if (theAuthenticator is EmailAuthenticator) {
                                calledAuthenticator = EmailAuthenticator(theAuthenticator.theEmail, theData.getJSONObject("auth").getString("ep"), theData.getJSONObject("auth").getString("tkn"))
                                AppStats.getInstance().logEvent("register", "register_method", "email")
                            }
                            else if (theAuthenticator is FacebookAuthenticator) {
                                calledAuthenticator = FacebookAuthenticator(theAuthenticator.theFacebookId, theAuthenticator.theAccessToken, theData.getJSONObject("auth").getString("tkn"))
                                AppStats.getInstance().logEvent("register", "register_method", "facebook")
                            }
                            else if (theAuthenticator is GuestAuthenticator) {
                                // For a guest, the id comes from the reply's "u" object, not from
                                // the old authenticator.
                                calledAuthenticator = GuestAuthenticator(theData.getJSONObject("u").getString("id"), theData.getJSONObject("auth").getString("ep"), theData.getJSONObject("auth").getString("tkn"))
                                AppStats.getInstance().logEvent("register", "register_method", "guest")
                            }
                        }
                        catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } }

                // The callback runs before onAuthenticated, so it sees the response before the
                // user's state changes.
                if (theCallback != null) {
                    theCallback.onResponse(response)
                }

                // Example: isSuccess is true but the delegate returns false, so
                // calledAuthenticator stays null and finished is null.
                val finished: Authenticator? = if ((didSucceed && calledAuthenticator != null)) { calledAuthenticator } else { null }
                if (finished != null) {
                    theUser.onAuthenticated(finished, response.theData)
                }

                // This teardown runs whether or not the reply succeeded. Clearing theCallback
                // stops the request from delivering again, and cancelling the timer stops a
                // timeout from firing after the response has arrived.
                if (theUser.theAuthRequest != null)
                {
                    theUser.theAuthRequest!!.theCallback = null
                    if (theUser.theAuthRequest!!.theTimeoutTimer != null)
                    {
                        theUser.theAuthRequest!!.theTimeoutTimer!!.cancel()
                        theUser.theAuthRequest!!.theTimeoutTimer = null
                    }
                    theUser.theAuthRequest = null
                }
            }
            else -> {

                val theCallback = callback
                val theAuthenticator = authenticator
                val theUser = user

                var calledAuthenticator: Authenticator? = null
                val didSucceed = response.isSuccess.also { if (it && theAuthenticator != null) {
                    val theData = response.theData
                    val success = theUser.theDelegate != null && theUser.theDelegate!!.remoteUserReceivedUserData(theData.optJSONObject("u"))

                    if (success) {
                        try {
                            // Authenticator kinds other than these three give null, so no
                            // authentication follows; this branch logs no analytics.
                            calledAuthenticator = when (theAuthenticator) {
                                is EmailAuthenticator -> EmailAuthenticator(theAuthenticator.theEmail, theAuthenticator.theEncodedPassword, theData.getJSONObject("auth").getString("tkn"))
                                is FacebookAuthenticator -> FacebookAuthenticator(theAuthenticator.theFacebookId, theAuthenticator.theAccessToken, theData.getJSONObject("auth").getString("tkn"))
                                is GuestAuthenticator -> GuestAuthenticator(theData.getJSONObject("u").getString("id"), theAuthenticator.theEncodedPassword, theData.getJSONObject("auth").getString("tkn"))
                                else -> null
                            }
                        }
                        catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } }

                if (theCallback != null) {
                    theCallback.onResponse(response)
                }

                val finished: Authenticator? = if ((didSucceed && calledAuthenticator != null)) { calledAuthenticator } else { null }
                if (finished != null) {
                    theUser.onAuthenticated(finished, response.theData)
                }

                // Same teardown as in branch 0: it detaches the request and stops its timer.
                if (theUser.theAuthRequest != null)
                {
                    theUser.theAuthRequest!!.theCallback = null
                    if (theUser.theAuthRequest!!.theTimeoutTimer != null)
                    {
                        theUser.theAuthRequest!!.theTimeoutTimer!!.cancel()
                        theUser.theAuthRequest!!.theTimeoutTimer = null
                    }
                    theUser.theAuthRequest = null
                }
            }
        }
    }
}
