package nl.zalnovik.wordon.ui.invite

import androidx.navigation.fragment.findNavController
import nl.zalnovik.wordon.interfaces.IInviteHandlerCallback
import nl.zalnovik.wordon.net.commData.Response
import nl.zalnovik.wordon.net.interfaces.IRequestCallback

/**
 * The answer to a sent invite or a random-match request: the loader goes; on success the screen
 * closes back to where the player came from, else the error is shown.
 */
class SendGameInviteFragmentLambda0(private val fragment: SendGameInviteFragment) : IRequestCallback, IInviteHandlerCallback {
    override fun onResponse(response: Response) {
        if (!fragment.isAdded) return
        fragment.removeLoader()
        if (response.isSuccess) {
            fragment.findNavController().popBackStack()
        } else {
            fragment.presentRequestError(response) {}
        }
    }
}
