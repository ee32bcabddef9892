
package nl.zalnovik.wordon.utils

import air.com.flaregames.wordon.R

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Random

import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt


import org.json.JSONObject

import nl.zalnovik.wordon.AppParams
import nl.zalnovik.wordon.Application
import nl.zalnovik.wordon.Settings
import nl.zalnovik.wordon.user.User
import nl.zalnovik.wordon.user.UserInfo
import nl.zalnovik.wordon.user.authenticators.EmailAuthenticator

object Util {
@JvmField
var sTryHiddenSuppressLayout: Boolean = true //True by default then set to false if exception occurs when suppressLayout is called

/**
 * Uses the physical horizontal dpi of the system display, not the density bucket; DENSITY_DEFAULT
 * is 160, so 10 dp on a 320 xdpi screen gives 20 px.
 */
@JvmStatic
fun Int.convertDpToPx(): Int {
	val metrics = Resources.getSystem().displayMetrics
	return (this * metrics.xdpi/DisplayMetrics.DENSITY_DEFAULT).roundToInt()
}

///
/// Convert an x,y point from fromView's coordinates to toView's coordinates
///
@JvmStatic
fun convertPoint(pPoint: IntArray, fromView: View, toView: View?): IntArray {
	// If toView is null, pPoint is ignored and the result is just fromView's position in the
	// window. Otherwise, with fromView at (100, 200), toView at (40, 50) and point (5, 5), the
	// result is (65, 155).
	val outp = IntArray(2)
	
	fromView.getLocationInWindow(outp)
	
	if (toView != null) {
		val dest = IntArray(2)
		toView.getLocationInWindow(dest)
		outp[0] = (outp[0] - dest[0] + pPoint[0])
		outp[1] = (outp[1] - dest[1] + pPoint[1])
	}
	
	return outp
	
}

//**********************************************************************************************************************
// - Function: generateRandomColorForString(String)
// - Params:   aValue:String - A value to generate the color for.
// - Returns:  Int - The resulting generated color.
// - Desc:     This function will generate a color from the hash of a string.
//**********************************************************************************************************************
@JvmStatic
fun generateRandomColorForString(aValue: String): Int {
    // Each step sets hash to 32 * hash + char code, wrapping on Int overflow.
    var hash = 0
    val colorString = StringBuilder()
    
    for (char in aValue.toCharArray()) {
        hash += (hash shl 5) - hash + char.code
    }
    
    // The lowest byte becomes red, the next green and the third blue; the top byte is unused. "A"
    // hashes to 65 and gives "#410000"; an empty string gives "#000000".
    for (index in 0..2) {
        // 2 digits in hex represent a byte
        val color = ((hash shr (index * 8)) and 0xFF).toString(16)
        // Pad for digits less than 2
        colorString.append("00${color}".takeLast(2))
    }
    
    return Color.parseColor("#$colorString")
}

//**********************************************************************************************************************
// - Function: getAvatarUrl(String, String)
// - Params:   avatarId:String - The id of the avatar. aSize:String - The size part of the file name.
// - Returns:  String - The avatar URL, or an empty string if the id is not 36 characters long.
// - Desc:     This function will build the URL of an avatar image.
//**********************************************************************************************************************
@JvmStatic
fun getAvatarUrl(avatarId: String?, aSize: String): String {
    var result = ""
    
    // Only 36-character ids give a URL. The first three characters become directory levels, so id
    // "abc…" yields "<rc_host>/avatars/a/b/c/abc…/<size>.jpg".
    if(!avatarId.isNullOrEmpty() && avatarId.length == 36) {
        val rcHost = AppParams.getInstance().get("rc_host", "")
        val avatarDivider = "/"
        val avatarUrl = rcHost + "/avatars" + avatarDivider + avatarId[0] + avatarDivider + avatarId[1] + avatarDivider + avatarId[2] + avatarDivider
        val avatarEnd = "$avatarDivider$aSize.jpg"
        result = "$avatarUrl$avatarId$avatarEnd"
    }
    
    return result
}

@JvmStatic
fun getDrawableForTrophyImage(level: Int, count: Int): Int {
	// A count of 1 maps to tier 1, 2 to 4 map to tier 2, and 5 or more map to tier 3; the level is
	// capped at 3. A negative level makes a key outside the table and falls back to the outline,
	// as does a count of 0 or less.
	if (count>0) {
		val key = "${min(level, 3)}_${when {
			count<2 -> 1
			count<5 -> 2
			else -> 3
		}}"
		
		return when(key) {
			"0_1" -> R.drawable.trophy_0_1
			"0_2" -> R.drawable.trophy_0_2
			"0_3" -> R.drawable.trophy_0_3
			"1_1" -> R.drawable.trophy_1_1
			"1_2" -> R.drawable.trophy_1_2
			"1_3" -> R.drawable.trophy_1_3
			"2_1" -> R.drawable.trophy_2_1
			"2_2" -> R.drawable.trophy_2_2
			"2_3" -> R.drawable.trophy_2_3
			"3_1" -> R.drawable.trophy_3_1
			"3_2" -> R.drawable.trophy_3_2
			"3_3" -> R.drawable.trophy_3_3
			else -> R.drawable.trophy_outline
		}
	}
	
	return R.drawable.trophy_outline
}

//**********************************************************************************************************************
// - Function: getRandomInt(Int, Int)
// - Params:   low:Int - The minimum value to return. high:Int - The maximum value to return.
// - Returns:  Int - A random int value.
// - Desc:     This is a wrapper function for getting a random number in a range. Also if low >= high, it will return low.
//**********************************************************************************************************************
@JvmStatic
fun getRandomInt(low: Int, high: Int): Int {
    // Both bounds are inclusive, so (3, 5) returns 3, 4 or 5; when high <= low the result is
    // always low.
    return if (high>low) {
        low+Random().nextInt(high-low+1)
    } else {
        low
    }
}

@JvmStatic
fun getTimeLeftString(secondsLeft: Long): String {
    // Only values above one hour are shown in whole hours, floored: 7199 s gives 1, while exactly
    // 3600 s shows 60 minutes.
    return if (secondsLeft>3600) {
        val hoursLeft = floor(secondsLeft / 3600f).toInt()
        Application.theContext.getString(R.string.short_hours, hoursLeft)
    } else {
        val minutesLeft = floor(secondsLeft / 60f).toInt()
        Application.theContext.getString(R.string.short_minutes, minutesLeft)
    }
	
}

@JvmStatic
fun hideKeyboard(activity: FragmentActivity?) {
	if (activity != null) {

		val focusedView = activity.currentFocus

		focusedView?.let { view ->
			val mgr = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
			// HIDE_NOT_ALWAYS leaves a keyboard that was forced open visible; focus is cleared
			// either way.
			mgr.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
			view.clearFocus()
		}
	}
}

/** Hides the soft keyboard that this view's window shows. */
fun View.hideKeyboard() {
	val mgr = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
	mgr.hideSoftInputFromWindow(windowToken, 0)
}

@JvmStatic
fun mightBeEmailAddress(address: String): Boolean {
    val pos = address.indexOf('@')
    val pos2 = address.indexOf('.')
    
    // Only checks that '@' and the first '.' are not at the start or end. Their order is not
    // checked, so "a.b@c" passes and "a@b" fails.
    return (pos>0
            && pos<address.length-1
            && pos2>0
            && pos2<address.length-1)
}

@JvmStatic
fun openGooglePlay(context: Context, appId:String) {
	try {
		// The market scheme needs an installed store app; without one, ActivityNotFoundException
		// is thrown and the web store page opens instead.
		context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+appId)))
	} catch (e: ActivityNotFoundException) {
		context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+appId)))
	}

}

@JvmStatic
fun parseInt(textValue: String?, default: Int): Int {
    val result = textValue?.toIntOrNull()
    
    return result ?: default
}

@JvmStatic
fun postDelayed(runnable: Runnable, millis: Int) {
	// Always posts to the main looper, so the runnable runs on the UI thread whatever thread calls
	// this.
	val handler = Handler(Looper.getMainLooper())
	handler.postDelayed(runnable, millis.toLong())
}

@JvmStatic
fun readFile(fileName: String): ByteArray? {
	return try {
		// Reads from the app's private files directory; a missing file throws
		// FileNotFoundException, an IOException, so the result is null.
		val inputStream: InputStream? = Application.theContext.openFileInput(fileName)

		inputStream?.use { stream ->
			val bufferSize = 1024 * 1
			val bufferBytes = ByteArray(bufferSize)

			val outputStream = ByteArrayOutputStream()
			while (true) {
				val numberOfBytes = stream.read(bufferBytes)
				if (numberOfBytes == -1) break
				outputStream.write(bufferBytes, 0, numberOfBytes)
			}

			// Returns from readFile itself, not just from the use block.
			return outputStream.toByteArray()
		} ?: run {
			return null
		}

	} catch (e: IOException) {
		null
	}
}

@JvmStatic
fun removeViewFromParent(view: View?) {
    val viewParent = view?.parent
    
    if (viewParent is ViewGroup) {
        viewParent.removeView(view)
    }
}

@JvmStatic
fun ViewGroup.suppressLayout(suppress: Boolean) {
	// From API 29 suppressLayout is public. Before that the same method is tried, and after the
	// first NoSuchMethodError it is never tried again for the life of the process.
	if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {
		suppressLayout(suppress)
	} else if (sTryHiddenSuppressLayout) {
		try {
			suppressLayout(suppress)
		} catch (e: NoSuchMethodError) {
			sTryHiddenSuppressLayout = false
		}
	}
}

/**
 * Returns [days, hours, minutes, seconds]; days wrap at 365 and negative input yields zeros, so
 * 90061000 ms gives [1, 1, 1, 1].
 */
@JvmStatic
fun timeInMStoDHMS(millis: Long): IntArray {
    val dayMS = 86400000
    val hourMS = 3600000
    val minMS = 60000
    
	return intArrayOf(
			max(0, ((millis/dayMS)%365).toInt()),
			max(0, ((millis/hourMS)%24).toInt()),
			max(0, ((millis/minMS)%60).toInt()),
			max(0, (millis/1000).toInt()%60)
	)
}

@JvmStatic
fun visitFeedbackUrl(fragment: Fragment) {

	val params = hashMapOf<String, Any>(
		"os"         to "Android",
		"game"       to "wordon",
		"device"     to Settings.DeviceInfo,
		"osVersion"  to Settings.AndroidOSVersion,
		"appVersion" to "2010023",
		"deviceId" to Settings.theDeviceId,
		"lang"       to UserInfo.getLanguage().theLanguageId
	)

	// Display name and email are added only for an initialized user, and email only when signed in
	// with an email authenticator.
	if (User.getInstance().isInitialized()) {
		params["displayname"] = User.getInstance().theUserInfo.theDisplayName!!
		if (User.getInstance().theAuthenticator is EmailAuthenticator) {
			params["email"] = (User.getInstance().theAuthenticator as EmailAuthenticator).theEmail
		}
	}

	// Get a URL-safe Base64 encoded String of the JSON representation of the params.
	val paramsJsonString = JSONObject(params).toString()

	// Build the URL with the data and lang at the end
	var url = "https://support-site.example/support?data=" + Base64.encodeToString(paramsJsonString.toByteArray(), Base64.URL_SAFE) + "&lang=" + UserInfo.getLanguage().theLanguageId

	visitUrl(fragment, url)

}

/** The popups pass false for the flag: the page opens in the browser, as in the two-argument form. */
@JvmStatic
fun visitUrl(fragment: Fragment, url: String, inApp: Boolean) {
	visitUrl(fragment, url)
}

@JvmStatic
fun visitUrl(fragment: Fragment, url: String) {
    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
	fragment.startActivity(browserIntent)
}
}
