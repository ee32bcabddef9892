package nl.zalnovik.wordon.utils

import air.com.flaregames.wordon.R
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import nl.zalnovik.wordon.user.User
import nl.zalnovik.wordon.user.UserInfo

/** The short invite text (SMS, e-mail): who asks, and where the game is. */
fun getShareShortMessage(context: Context): String =
    context.getString(R.string.share_message_preview_link, (User.getInstance().theUserInfo as UserInfo).theDisplayName) +
        " https://www.app.example/play"

/**
 * Opens the user's mail app with [subject] and [body] filled in, addressed to [recipients] when
 * given; nothing happens when no mail app is installed.
 */
fun sendEmail(context: Context, subject: String, body: String, recipients: Array<String>?) {
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
    intent.putExtra(Intent.EXTRA_SUBJECT, subject)
    intent.putExtra(Intent.EXTRA_TEXT, body)
    if (recipients != null) intent.putExtra(Intent.EXTRA_EMAIL, recipients)
    try {
        context.startActivity(Intent.createChooser(intent, subject))
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
    }
}

/** Starts the activity that [intent] names; nothing happens when no installed app handles it. */
fun startFromIntent(context: Context, intent: Intent) {
    try {
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
    }
}

/** Shares the text [data] through the app the user picks from a chooser titled [title]. */
fun userDecide(context: Context?, title: String, data: String) {
    if (context == null) return
    val intent = Intent(Intent.ACTION_SEND)
    intent.type = "text/plain"
    intent.putExtra(Intent.EXTRA_SUBJECT, title)
    intent.putExtra(Intent.EXTRA_TEXT, data)
    startFromIntent(context, Intent.createChooser(intent, title))
}

/** Whether the app with [packageName] is installed (and visible to this app). */
fun isPackageInstalled(context: Context, packageName: String): Boolean =
    try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
