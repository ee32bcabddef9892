package nl.zalnovik.wordon.broadcasters

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import nl.zalnovik.wordon.Application

/**
 * The app's own notifications ("WordOn…" actions): broadcasts sent through the application context and
 * kept inside the app's package, so receivers registered here or on a context with the same action get them.
 */
object LocalBroadcast {

    private val context: Context
        get() = Application.theContext

    @JvmStatic
    fun sendBroadcast(action: String) {
        sendBroadcast(Intent(action))
    }

    @JvmStatic
    fun sendBroadcast(intent: Intent) {
        context.sendBroadcast(intent.setPackage(context.packageName))
    }

    @JvmStatic
    fun registerReceiver(receiver: BroadcastReceiver, action: String) {
        registerReceiver(receiver, arrayOf(action))
    }

    @JvmStatic
    fun registerReceiver(receiver: BroadcastReceiver, actions: Array<String>) {
        val filter = IntentFilter()
        for (action in actions) filter.addAction(action)
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    /** Registers [onReceive] for [action]; it stays registered for the life of the process. */
    @JvmStatic
    fun registerReceiver(onReceive: (Intent) -> Unit, action: String) {
        registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) = onReceive(intent)
        }, action)
    }

    @JvmStatic
    fun unregisterReceiver(receiver: BroadcastReceiver) {
        context.unregisterReceiver(receiver)
    }
}
