package nl.zalnovik.wordon.ui.invite

import unnamed.`WebDialog$$ExternalSyntheticLambda1`

/**
 * Sends the invite once notifications are settled (asked, or asked before): the send step of
 * WebDialog kind 20. Runs as a Runnable for the notification manager and as a function for its
 * callers.
 */
class `SendGameInviteFragment$$ExternalSyntheticLambda0`(private val fragment: SendGameInviteFragment) : Runnable, () -> Unit {
    override fun run() {
        if (fragment.isAdded && fragment._binding != null) `WebDialog$$ExternalSyntheticLambda1`(fragment, 20).onClick(null)
    }

    override fun invoke() = run()
}
