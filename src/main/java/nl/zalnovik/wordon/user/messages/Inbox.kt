package nl.zalnovik.wordon.user.messages

import air.com.flaregames.wordon.R
import androidx.constraintlayout.core.`SolverVariable$Type$EnumUnboxingSharedUtility`
import androidx.fragment.app.Fragment
import nl.zalnovik.wordon.broadcasters.LocalBroadcast
import nl.zalnovik.wordon.game.BundleArgumentChecker
import nl.zalnovik.wordon.game.`Challenge$$ExternalSynthetic$IA0`
import nl.zalnovik.wordon.overlays.popups.AlertPopup
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The player's inbox: [theMessages] holds all messages, newest first, [theNewMessages] the ones
 * not shown yet, and [theHash] the hash (the newest message's timestamp) that is sent to the
 * server as "it".
 */
class Inbox {
	@JvmField
	var theNewMessages: Any? = ArrayList<Message>()
	@JvmField
	var theHash: Any? = null
	@JvmField
	var theMessages: Any? = ArrayList<Message>()

	private val messages: ArrayList<Message>
		get() = theMessages as ArrayList<Message>
	private val newMessages: ArrayList<Message>
		get() = theNewMessages as ArrayList<Message>

	constructor()

	/** The inbox as [serialize] wrote it. */
	constructor(obj: JSONObject) {
		if (obj.has("hash")) {
			theHash = obj.optString("hash", null)
			val arr = obj.optJSONArray("list") ?: return
			for (j in 0 until arr.length()) {
				val arrItem = arr.optJSONObject(j) ?: continue
				val type = `Challenge$$ExternalSynthetic$IA0`._fromValue(arrItem.optInt("t", 0))
				if (type == 0) continue
				val json = try {
					JSONObject(arrItem.optString("d"))
				} catch (e: JSONException) {
					JSONObject()
				}
				val m = when (`SolverVariable$Type$EnumUnboxingSharedUtility`.ordinal(type)) {
					0 -> UserMessage(json.optLong("mid"), json.optString("t"), json.optString("msg"),
						json.optString("sid"), json.optString("sn"), json.optInt("sb"))
					1, 2 -> Message(`Challenge$$ExternalSynthetic$IA0`._fromValue(json.optInt("tp")),
						json.optLong("mid"), json.optString("t"), json.optString("msg"))
					else -> null
				}
				if (m != null) {
					m.theIsReadFlag = json.optBoolean("read")
					messages.add(m)
				}
			}
			messages.sortWith(NEWEST_FIRST)
		}
	}

	fun clear() {
		theHash = null
		theMessages = ArrayList<Message>()
	}

	/** The server's inbox ("list" of messages, "u" the senders): adds the messages not held yet and tells the app. */
	fun process(obj: JSONObject?) {
		if (obj == null || !obj.has("list")) return
		theNewMessages = ArrayList<Message>()
		val arr = obj.optJSONArray("list") ?: return
		val u = obj.optJSONObject("u")

		for (i in 0 until arr.length()) {
			val arrItem = arr.optJSONObject(i)
			val type = `Challenge$$ExternalSynthetic$IA0`._fromValue(arrItem.optInt("tp"))
			if (type == 0) continue
			val m = when (`SolverVariable$Type$EnumUnboxingSharedUtility`.ordinal(type)) {
				0 -> {
					val user = u?.optJSONObject(arrItem.optString("sid"))
					UserMessage(arrItem.optLong("mid"), arrItem.optString("t"), arrItem.optString("msg"),
						arrItem.optString("sid"), user?.optString("n") ?: "", user?.optInt("b") ?: 0)
				}
				1, 2 -> Message(type, arrItem.optLong("mid"), arrItem.optString("t"), arrItem.optString("msg"))
				else -> null
			}
			// A message already held (by its id, "mid") comes again with each login's inbox.
			if (m != null && messages.none { it.theTimestamp == m.theTimestamp }) {
				messages.add(m)
				newMessages.add(m)
			}
		}

		if (newMessages.size > 0) {
			messages.sortWith(NEWEST_FIRST)
			newMessages.sortWith(NEWEST_FIRST)
			theHash = messages[0].theTimestamp.toString()
			LocalBroadcast.sendBroadcast("WordOnInboxUpdateNotification")
		}
	}

	fun serialize(): String? {
		if (theHash == null) return null
		return try {
			val list = JSONArray()
			for (m in messages) {
				val o = JSONObject()
				o.put("t", BundleArgumentChecker.getTheValue(m.contentType))
				o.put("d", m.serialize())
				list.put(o)
			}
			val obj = JSONObject()
			obj.put("list", list)
			obj.put("hash", theHash as String)
			obj.toString()
		} catch (e: JSONException) {
			e.printStackTrace()
			null
		}
	}

	fun hasUnreadMessages(): Boolean = messages.any { !it.isRead }

	/** Shows the oldest message not shown yet, then the next one when it is closed. With [pop], only system messages show. */
	fun showNewMessages(fragment: Fragment, pop: Boolean) {
		if (newMessages.size > 0) {
			val m = newMessages.removeAt(newMessages.size - 1)
			if (!pop || m.contentType == 2 || m.contentType == 3) {
				show(fragment, m) { showNewMessages(fragment, pop) }
			} else {
				showNewMessages(fragment, pop)
			}
		}
	}

	companion object {
		private val NEWEST_FIRST = Comparator<Message> { a, b -> b.theTimestamp.compareTo(a.theTimestamp) }

		@JvmStatic
		fun show(fragment: Fragment, msg: Message, onClose: () -> Unit) {
			AlertPopup.withSingleButton(fragment, msg.getTitle(fragment.context), msg.theMessage,
				fragment.getString(R.string.button_okay), true, onClose).show()
			msg.markAsRead()
		}
	}
}
