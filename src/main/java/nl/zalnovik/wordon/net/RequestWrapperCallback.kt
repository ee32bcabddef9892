package nl.zalnovik.wordon.net

import androidx.fragment.app.Fragment

import nl.zalnovik.wordon.net.commData.Response
import nl.zalnovik.wordon.net.interfaces.IRequestCallback

/**
 * The answer to a request that a screen sends itself, handed to RequestWrapper's handler for that
 * request: kind 5 links Facebook, 6 resets the password, 14 joins a skill tournament, 16 confirms
 * an account deletion, 19 creates a challenge, 20 resigns a game; kinds 1 and 2 (the constructors
 * with credentials) change the email credentials and link an email address.
 */
class RequestWrapperCallback(private val fragment: Fragment, private val callback: IRequestCallback, private val kind: Int) : IRequestCallback {
    private var email = ""
    private var encodedPassword = ""

    /** The answer to "user/editProfile" that changes the email address and/or password. */
    constructor(email: String, encodedPassword: String, fragment: Fragment, callback: IRequestCallback) : this(fragment, callback, 1) {
        this.email = email
        this.encodedPassword = encodedPassword
    }

    /** The answer to "user/linkEmail". */
    constructor(fragment: Fragment, callback: IRequestCallback, email: String, encodedPassword: String) : this(fragment, callback, 2) {
        this.email = email
        this.encodedPassword = encodedPassword
    }

    override fun onResponse(pResponse: Response) {
        when (kind) {
            1 -> RequestWrapper.onEditProfileCredentials(email, encodedPassword, fragment, callback, pResponse)
            2 -> RequestWrapper.onUserLinkEmail(fragment, callback, email, encodedPassword, pResponse)
            5 -> RequestWrapper.onLinkFacebook(fragment, callback, pResponse)
            6 -> RequestWrapper.onResetPassword(fragment, callback, pResponse)
            14 -> RequestWrapper.onJoinSkillTournament(fragment, callback, pResponse)
            16 -> RequestWrapper.onAccountConfirmDeletion(fragment, callback, pResponse)
            19 -> RequestWrapper.onCreateChallengeGame(fragment, callback, pResponse)
            20 -> RequestWrapper.onResignGame(fragment, callback, pResponse)
            // Any other answer reaches the callback by RequestWrapper's rule: only on a resumed screen.
            else -> if (fragment.isResumed) callback.onResponse(pResponse)
        }
    }
}
