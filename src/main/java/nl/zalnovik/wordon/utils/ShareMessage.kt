package nl.zalnovik.wordon.utils

import air.com.flaregames.wordon.R
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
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
