package nl.zalnovik.wordon.net

import androidx.fragment.app.Fragment

import nl.zalnovik.wordon.net.commData.Response
import nl.zalnovik.wordon.net.interfaces.IRequestCallback

/**
 * The answer to a request that a screen sends itself, handed to RequestWrapper's handler for that
 * request: kind 16 confirms an account deletion, kind 20 resigns a game.
 */
class RequestWrapperCallback(private val fragment: Fragment, private val callback: IRequestCallback, private val kind: Int) : IRequestCallback {
    override fun onResponse(pResponse: Response) {
        when (kind) {
            16 -> RequestWrapper.onAccountConfirmDeletion(fragment, callback, pResponse)
            20 -> RequestWrapper.onResignGame(fragment, callback, pResponse)
            // Any other answer reaches the callback by RequestWrapper's rule: only on a resumed screen.
            else -> if (fragment.isResumed) callback.onResponse(pResponse)
        }
    }
}
