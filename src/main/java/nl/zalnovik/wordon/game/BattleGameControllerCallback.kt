/*
 * Turns two kinds of completion, a server response and a short dynamic link task, into one
 * ICallbackResult call, so a caller receives a single value.
 */
package nl.zalnovik.wordon.game

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.dynamiclinks.ShortDynamicLink
import nl.zalnovik.wordon.interfaces.ICallbackResult
import nl.zalnovik.wordon.net.commData.Response
import nl.zalnovik.wordon.net.interfaces.IRequestCallback

class BattleGameControllerCallback(
    private val result: ICallbackResult<Any?>?
) :
    IRequestCallback, OnCompleteListener<ShortDynamicLink> {
    override fun onResponse(result: Response) {
        // Passes false for a failed request, and also when wait is missing or false.
        this.result?.invoke(result.isSuccess && result.theData.optBoolean("wait", false))
    }

    override fun onComplete(task: Task<ShortDynamicLink>) {
        val link: ShortDynamicLink? = if (task.isSuccessful) task.result else null
        // A failed task passes null; result must be non-null here, because the !! throws
        // otherwise.
        result!!.invoke(link)
    }
}
