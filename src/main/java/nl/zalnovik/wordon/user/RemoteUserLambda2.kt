package nl.zalnovik.wordon.user

import air.com.flaregames.wordon.R

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.os.Handler
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.OvershootInterpolator

import androidx.appcompat.widget.LinearLayoutCompat
import nl.zalnovik.wordon.storage.DatabaseManager

import com.google.firebase.messaging.RemoteMessage
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import java.nio.charset.StandardCharsets

import org.json.JSONException
import org.json.JSONObject

import nl.zalnovik.wordon.ads.promo.PromoInterstitialTarget
import nl.zalnovik.wordon.game.GameInfoViewLambda0
import nl.zalnovik.wordon.game.Symbol
import nl.zalnovik.wordon.game.WordOfTheDayElement
import nl.zalnovik.wordon.game.board.YourPlayerBoardViewAnimatorListener
import nl.zalnovik.wordon.game.tile.Tile
import nl.zalnovik.wordon.game.tile.TileView
import nl.zalnovik.wordon.game.tile.TileViewProxy
import nl.zalnovik.wordon.game.tile.TilesetManager
import nl.zalnovik.wordon.game.wordalyzer.WordalyzerGameView
import nl.zalnovik.wordon.list.items.ListItemBase
import nl.zalnovik.wordon.list.items.ListItemWordOfTheDayHolder
import nl.zalnovik.wordon.list.pickers.BasePickerViewCallback
import nl.zalnovik.wordon.listeners.AnimatorEndListener
import nl.zalnovik.wordon.net.NetProtocolHeartbeat
import nl.zalnovik.wordon.net.NetTransportSSL
import nl.zalnovik.wordon.net.commData.Response
import nl.zalnovik.wordon.net.commData.ServerPush
import nl.zalnovik.wordon.notifications.NotificationManager
import nl.zalnovik.wordon.notifications.services.FirebaseMessagingService
import nl.zalnovik.wordon.overlays.overlays.BattleGameInfoOverlay
import nl.zalnovik.wordon.overlays.popups.AlertPopup.AlertPopupView
import nl.zalnovik.wordon.ui.battle.elements.BattleCard
import nl.zalnovik.wordon.ui.welcome.FacebookConnectFragment
import nl.zalnovik.wordon.user.authenticators.Authenticator
import nl.zalnovik.wordon.utils.Util

import unnamed.RequestsFragmentLambda1

/**
 * Runnable that dispatches on $id. The user and authenticator arguments are untyped and each case
 * casts them to its own types, so a mismatched pair throws ClassCastException.
 */
class RemoteUserLambda2(private val `$id`: Int, val user: Any, val authenticator: Any) : Runnable {

    override fun run() {

        when (`$id`) {
            0 -> {

                val theUser = user as RemoteUser

                // The pending auth request is cleared before resuming, so its timeout cannot fire
                // against the resumed session.
                if (theUser.theAuthRequest != null)
                {
                    theUser.theAuthRequest!!.theCallback = null
                    if (theUser.theAuthRequest!!.theTimeoutTimer != null)
                    {
                        theUser.theAuthRequest!!.theTimeoutTimer!!.cancel()
                        theUser.theAuthRequest!!.theTimeoutTimer = null
                    }
                    theUser.theAuthRequest = null
                }

                theUser.resume(authenticator as Authenticator)
            }
            1 -> {
                val proxy = user as TileViewProxy
                proxy.snapshot(null, null)
                proxy.setState(authenticator as TileViewProxy.State)
            }
            2 -> {
                val view = user as WordalyzerGameView
                val animation = view.createCoinAnimation(authenticator as RequestsFragmentLambda1)
                view.theCoinAnimation = animation
                animation.theHandler.post(GameInfoViewLambda0(animation, 7))
            }
            3 -> {

                val holder = user as ListItemWordOfTheDayHolder
                val theWord = authenticator as WordOfTheDayElement

                holder.theContainer!!.removeAllViews()

                // Words flagged as coming from JSON get no tiles here, so the container stays
                // empty after removeAllViews.
                if (!theWord.theIsFromJSONFlag)
                {
                    val theTodaysWordString = ListItemWordOfTheDayHolder.theWordOfTheDayString
                    val theWordString = theWord.wordAsString!!
                    // The entrance animation plays only when this word differs from the stored
                    // word-of-the-day string.
                    val shouldAnimate = theWordString != theTodaysWordString
                    var s: String

                    // Split the word to array of strings
                    val letterStringArray = ArrayList<String>()
                    var i = 0
                    while (i < theWordString.length)
                    {
                        s = theWordString[i].toString()

                        // A "(" starts a four-character token that is kept as one tile. For
                        // example, "a(bc)d" splits into "a", "(bc)", "d". Fewer than four
                        // remaining characters makes substring throw.
                        if (s == "(")
                        {
                            s = theWordString.substring(i, i + 4)

                            i += 3
                        }

                        letterStringArray.add(s)
                        i++
                    }

                    for (i in letterStringArray.indices)
                    {
                        val theTileView = TileView.createByHeight(holder.itemView.context, TilesetManager.getInstance().defaultTileStyle.tilesetId, holder.theContainer!!.height)

                        val s1 = letterStringArray[i]
                        theTileView.setTile(Tile(i, Symbol(s1, (User.getInstance().theUserInfo as UserInfo).theLastDictionaryId)))

                        holder.theContainer!!.addView(theTileView)

                        // Every tile except the first gets an extra 2dp left margin as spacing.
                        if (i > 0)
                        {
                            val theParams: LinearLayoutCompat.LayoutParams = theTileView.layoutParams as LinearLayoutCompat.LayoutParams
                            theParams.setMargins(theParams.leftMargin + Util.convertDpToPx(2), theParams.topMargin, theParams.rightMargin, theParams.bottomMargin)

                            theTileView.layoutParams = theParams
                        }

                        if (shouldAnimate) {
                            theTileView.alpha = 0.0f
                            theTileView.scaleX = 0.5f
                            theTileView.scaleY = 0.5f
                            // Starts are staggered by 100 ms per index, so tile 3 begins at 300
                            // ms. Tiles of a completed word settle at half opacity.
                            val theAnimator = theTileView.animate().setDuration(250).setStartDelay((i * 100).toLong()).scaleX(1.0f).scaleY(1.0f).alpha(if (theWord.theCompletedFlag) 0.5f else 1.0f).setInterpolator(OvershootInterpolator(2.0f))
                            // All tiles share the same duration and the last one starts latest, so
                            // its listener fires after the whole word has finished animating.
                            if (i == letterStringArray.size - 1) {
                                theAnimator.setListener(YourPlayerBoardViewAnimatorListener(2, holder, theWord))
                            }
                        }
                        else
                        {
                            theTileView.alpha = if (theWord.theCompletedFlag) 0.5f else 1.0f
                        }
                    }
                }
            }
            4 -> {
                val view = user as BasePickerViewCallback
                view.outer.listItemCallbackDelayed(authenticator as ListItemBase)
            }
            5 -> {

                val theTransport = user as NetTransportSSL

                val theData = authenticator as ByteArray
                if (theTransport.theDelegate != null)
                {
                    val theClient = theTransport.theDelegate!!

                    val n = theData.size
                    var offset = 0

                    // Incoming messages are separated by zero bytes; incomplete data stays buffered
                    var i = 0
                    while (i < n)
                    {
                        // Messages are delimited by a zero byte. Bytes before it are appended to
                        // whatever partial message is already buffered from earlier chunks.
                        if (theData[i] == 0x00.toByte())
                        {
                            theClient.theInputBuffer!!.write(theData, offset, i - offset)

                            val theBuffer = theClient.theInputBuffer!!.toByteArray()

                            var theJSONObject: JSONObject
                            try {
                                // Text that does not parse becomes an empty object. In state 1
                                // that reports a server error. In state 2 it matches neither "rid"
                                // nor "p" but still pushes the heartbeat back.
                                theJSONObject = JSONObject(String(theBuffer, StandardCharsets.UTF_8))
                            }
                            catch (e: JSONException) {
                                theJSONObject = JSONObject()
                            }

                            val theReceivedJSONObject = theJSONObject

                            val theV: Int = theClient.theState
                            val theHeartbeat: NetProtocolHeartbeat = theClient.onHeartbeat
                            val theHandler: Handler = theClient.theHandler

                            // State 1 waits for the handshake reply and state 2 handles normal
                            // traffic. In any other state the message is dropped, though the
                            // buffer is still reset.
                            if (theV == 1)
                            {
                                theClient.theHandler.removeCallbacks(theClient.onHandshakeTimeout)

                                if (":)" == theReceivedJSONObject.optString("result"))
                                {
                                    theClient.theState = 2
                                    theClient.theDelegate?.protocolDidHandshake((Response(theReceivedJSONObject)))

                                    theHandler.removeCallbacks(theHeartbeat)
                                    // After a successful handshake the heartbeat is first
                                    // scheduled 45 s out.
                                    theHandler.postDelayed(theHeartbeat, 45 * 1000L)
                                }
                                else
                                {
                                    theClient.theDelegate?.protocolServerError((Response(theReceivedJSONObject)))
                                }
                            }
                            else if (theV == 2)
                            {
                                if (theReceivedJSONObject.has("rid"))
                                {
                                    theClient.theDelegate?.protocolDidReceiveResponse(Response(theReceivedJSONObject))
                                }
                                else if (theReceivedJSONObject.has("p") && theClient.theDelegate != null)
                                {
                                    val theServerPushes = theReceivedJSONObject.optJSONArray("p")
                                    var ii = 0

                                    if (theServerPushes != null)
                                    {
                                        while (ii < theServerPushes.length())
                                        {
                                            theClient.theDelegate!!.protocolDidReceivePush(ServerPush(theServerPushes.optJSONObject(ii), theClient))
                                            ii++
                                        }
                                    }
                                }

                                // Each message received in state 2 pushes the heartbeat back by a
                                // full 45 s, so it fires only after that much silence.
                                theHandler.removeCallbacks(theHeartbeat)
                                theHandler.postDelayed(theHeartbeat, 45 * 1000L)
                            }
                            // The buffer is cleared after each complete message, so the next one
                            // starts empty.
                            theClient.theInputBuffer!!.reset()

                            // Skips past the zero delimiter.
                            offset = i + 1
                        }
                        i++
                    }

                    // For data "A\0BC", n is 4 and offset ends at 2, so the 2 bytes "BC" are
                    // buffered until a later chunk supplies their delimiter.
                    val theLeftoverLength: Int = n - offset

                    if (theLeftoverLength > 0)
                    {
                        theClient.theInputBuffer!!.write(theData, offset, theLeftoverLength)

                        theClient.theInputBuffer!!.size()
                    }
                }
            }
            6 -> {
                Picasso.get().load(user as String).into(authenticator as Target)
            }
            7 -> {

                val theMessagingService = user as FirebaseMessagingService
                val theRemoteMessage = authenticator as RemoteMessage

                try
                {
                    // The payload is a JSON string under the "json" key. If the key is absent,
                    // nothing is shown. Parse errors and a missing "notification" or "body" are
                    // swallowed by the catch.
                    val theJSONString = theRemoteMessage.data["json"]

                    if (theJSONString != null)
                    {
                        val theData = JSONObject(theJSONString)
                        val theNotification = theData.getJSONObject("notification")
                        // The notification title is always the app name, whatever the payload
                        // contains.
                        val theTitle = theMessagingService.getString(R.string.app_name)

                        NotificationManager.getInstance().create(theTitle, theNotification.getString("body"), theData)
                    }
                }
                catch (e: Exception)
                {
                    e.message
                }
            }
            8 -> {
                (user as AlertPopupView).dismiss((authenticator as BattleGameInfoOverlay).continueAction)
            }
            9 -> {

                val theBattleCard = user as BattleCard
                val theListener = authenticator as AnimatorEndListener

                // Over 150 ms the card fades to 0.3 alpha while collapsing horizontally to zero
                // width.
                val theAnimator =
                    ObjectAnimator.ofPropertyValuesHolder(theBattleCard, PropertyValuesHolder.ofFloat(View.ALPHA, 0.3f), PropertyValuesHolder.ofFloat(View.SCALE_X, 0.0f))
                theAnimator.interpolator = AccelerateDecelerateInterpolator()
                theAnimator.addListener(theListener)
                theAnimator.duration = 150
                theAnimator.start()
            }
            10 -> {
                val impl = user as DatabaseManager
                val elements = authenticator as HashMap<String, String>
                val db = impl.openDatabase()
                // All pairs are written in one transaction. CONFLICT_REPLACE overwrites the row
                // for a key that already exists, so repeated saves act as an upsert.
                db.beginTransaction()

                val set = elements.entries
                val iterator = set.iterator()
                while (iterator.hasNext())
                {
                    val mapEntry = iterator.next()
                    val valuesToInsert = ContentValues()
                    valuesToInsert.put("key", mapEntry.key)
                    valuesToInsert.put("value", mapEntry.value)
                    db.insertWithOnConflict("user", null, valuesToInsert, SQLiteDatabase.CONFLICT_REPLACE)
                }

                db.setTransactionSuccessful()
                db.endTransaction()
                impl.closeDatabase()
            }
            11 -> {
                val impl = user as DatabaseManager
                val elements = authenticator as ArrayList<String>
                val db = impl.openDatabase()
                db.beginTransaction()
                val iterator2 = elements.iterator()
                while (iterator2.hasNext()) {
                    // Deletion is by exact key, and a key with no row deletes nothing.
                    db.delete("user", "key = ?", arrayOf(iterator2.next()))
                }
                db.setTransactionSuccessful()
                db.endTransaction()
                impl.closeDatabase()
            }
            else -> {
                Picasso.get().load(user as String).into(PromoInterstitialTarget(authenticator as FacebookConnectFragment, 3))
            }
        }
    }
}
