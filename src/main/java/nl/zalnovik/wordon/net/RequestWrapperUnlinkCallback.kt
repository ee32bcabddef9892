package nl.zalnovik.wordon.net

import androidx.fragment.app.Fragment

import nl.zalnovik.wordon.net.commData.Response
import nl.zalnovik.wordon.net.interfaces.IRequestCallback

/** The answer to "account/unlinkAuthenticator" sent by a screen, handed to RequestWrapper's handler. */
class RequestWrapperUnlinkCallback(kind: Int, private val fragment: Fragment, private val unlinkedAuthId: String, private val callback: IRequestCallback) : IRequestCallback {
    override fun onResponse(pResponse: Response) {
        RequestWrapper.onUnlinkAuthenticator(unlinkedAuthId, fragment, callback, pResponse)
    }
}
