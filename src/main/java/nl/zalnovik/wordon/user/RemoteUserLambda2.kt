/*
 * Runs one of thirteen unrelated deferred tasks, chosen by `$id`, after casting the untyped `user`
 * and `authenticator` arguments to the types that branch needs. The tasks are: resuming a
 * RemoteUser's authentication, updating a tile proxy, starting a coin animation, building the
 * word-of-the-day tiles, a delayed picker callback, sending transport data, Picasso image loads,
 * turning a push message into a notification, dismissing a popup, animating a battle card, and
 * batched upserts and deletes on the "user" table. A wrong pairing of `$id` and arguments fails at
 * the cast with a ClassCastException.
 */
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
import nl.zalnovik.wordon.game.`GameInfoView$$ExternalSyntheticLambda0` as GameInfoViewLambda0
import nl.zalnovik.wordon.game.Symbol
import nl.zalnovik.wordon.game.WordOfTheDayElement
import nl.zalnovik.wordon.game.board.`YourPlayerBoardView$2` as YourPlayerBoardViewAnimatorListener
import nl.zalnovik.wordon.game.tile.Tile
import nl.zalnovik.wordon.game.tile.TileView
import nl.zalnovik.wordon.game.tile.TileViewProxy
import nl.zalnovik.wordon.game.tile.`TileViewProxy$State`
import nl.zalnovik.wordon.game.tile.TilesetManager
import nl.zalnovik.wordon.game.wordalyzer.WordalyzerGameView
import nl.zalnovik.wordon.list.items.ListItemBase
import nl.zalnovik.wordon.list.items.ListItemWordOfTheDayHolder
import nl.zalnovik.wordon.list.pickers.BasePickerViewCallback
import nl.zalnovik.wordon.listeners.AnimatorEndListener
import nl.zalnovik.wordon.net.NetProtocolHeartbeat
import nl.zalnovik.wordon.net.NetTransportData
import nl.zalnovik.wordon.net.NetTransportSSL
import nl.zalnovik.wordon.net.commData.Response
import nl.zalnovik.wordon.net.commData.ServerPush
import nl.zalnovik.wordon.notifications.NotificationManager
import nl.zalnovik.wordon.notifications.services.FirebaseMessagingService
import nl.zalnovik.wordon.overlays.overlays.BattleGameInfoOverlay
import nl.zalnovik.wordon.overlays.popups.`AlertPopup$AlertPopupView` as AlertPopupView
import nl.zalnovik.wordon.ui.battle.elements.BattleCard
import nl.zalnovik.wordon.ui.welcome.FacebookConnectFragment
import nl.zalnovik.wordon.user.authenticators.Authenticator
import nl.zalnovik.wordon.utils.Util.convertDpToPx

import unnamed.CoinAnimationCallback

/**
 * Every branch casts `authenticator` to a non-null type, so passing null makes that cast throw.
 */
class RemoteUserLambda2(private val `$id`: Int, val user: Any, val authenticator: Any?) : Runnable {

    override fun run() {

        when (`$id`) {
            0 -> {

                val theUser = user as RemoteUser

                // The pending request is detached and its timer cancelled before resume, so its
                // callback or timeout cannot fire after the user has resumed with the given
                // authenticator.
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
                proxy.setState(authenticator as `TileViewProxy$State`)
            }
            2 -> {
                val view = user as WordalyzerGameView
                val animation = view.createCoinAnimation(authenticator as CoinAnimationCallback)
                // The animation is stored on the view before it is posted, so the view holds a
                // reference to it while it runs.
                view.theCoinAnimation = animation
                animation.theHandler.post(GameInfoViewLambda0(animation, 7))
            }
            3 -> {

                val holder = user as ListItemWordOfTheDayHolder
                val theWord = authenticator as WordOfTheDayElement

                // Old tiles are cleared first, so binding the holder again does not add a second
                // row of tiles.
                holder.theContainer!!.removeAllViews()

                // Words with theIsFromJSONFlag set get no tiles, and the container stays empty.
                if (!theWord.theIsFromJSONFlag)
                {
                    val theTodaysWordString = ListItemWordOfTheDayHolder.theWordOfTheDayString
                    val theWordString = theWord.wordAsString!!
                    // Tiles animate in only when this word differs from the stored word-of-the-day
                    // string; otherwise they appear at once.
                    val shouldAnimate = theWordString != theTodaysWordString
                    var s: String

                    // Split the word to array of strings
                    val letterStringArray = ArrayList<String>()
                    var i = 0
                    while (i < theWordString.length)
                    {
                        s = theWordString[i].toString()

                        // "(" starts a four-character token that is kept as one symbol. Example:
                        // "a(bc)d" gives "a"; at i=1 it takes substring(1,5)="(bc)" and i becomes
                        // 4 and then 5; then "d". The result is ["a","(bc)","d"].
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
                        // Each tile is sized to the container's current height.
                        val theTileView = TileView.createByHeight(holder.itemView.context, TilesetManager.getInstance().defaultTileStyle.tilesetId, holder.theContainer!!.height)

                        val s1 = letterStringArray[i]
                        theTileView.setTile(Tile(i, Symbol(s1, (User.getInstance().theUserInfo as UserInfo).theLastDictionaryId)))

                        holder.theContainer!!.addView(theTileView)

                        // The first tile keeps its margins; each later tile gets 2dp more left
                        // margin as a gap.
                        if (i > 0)
                        {
                            val theParams: LinearLayoutCompat.LayoutParams = theTileView.layoutParams as LinearLayoutCompat.LayoutParams
                            theParams.setMargins(theParams.leftMargin + 2.convertDpToPx(), theParams.topMargin, theParams.rightMargin, theParams.bottomMargin)

                            theTileView.layoutParams = theParams
                        }

                        if (shouldAnimate) {
                            theTileView.alpha = 0.0f
                            theTileView.scaleX = 0.5f
                            theTileView.scaleY = 0.5f
                            // Tiles start in a stagger, each i*100 ms after the first. Example:
                            // the fourth tile (i=3) starts at 300 ms and takes 250 ms. Completed
                            // words end at half alpha.
                            val theAnimator = theTileView.animate().setDuration(250).setStartDelay((i * 100).toLong()).scaleX(1.0f).scaleY(1.0f).alpha(if (theWord.theCompletedFlag) 0.5f else 1.0f).setInterpolator(OvershootInterpolator(2.0f))
                            // Only the last tile gets the listener. It starts last and all tiles
                            // last the same time, so the listener fires when the whole word has
                            // appeared.
                            if (i == letterStringArray.size - 1) {
                                theAnimator.setListener(YourPlayerBoardViewAnimatorListener(2, holder, theWord))
                            }
                        }
                        else
                        {
                            // Without animation, the final alpha is set at once, using the same
                            // rule for completed words.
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
                // run() is called directly, so the send happens on whatever thread runs this
                // Runnable.
                NetTransportData(theTransport, theData).run()
            }
            6 -> {
                // `user` is the image location; Picasso loads it into the given Target.
                Picasso.get().load(user as String).into(authenticator as Target)
            }
            7 -> {

                val theMessagingService = user as FirebaseMessagingService
                val theRemoteMessage = authenticator as RemoteMessage

                // Malformed JSON or a missing "notification" or "body" throws here; the catch
                // means no notification is shown.
                try
                {
                    // Only the "json" data entry is read; a message without it shows nothing.
                    val theJSONString = theRemoteMessage.data["json"]

                    // The title is always the app name. The body comes from "notification"."body",
                    // and the whole parsed object is passed along.
                    if (theJSONString != null)
                    {
                        val theData = JSONObject(theJSONString)
                        val theNotification = theData.getJSONObject("notification")
                        val theTitle = theMessagingService.getString(R.string.app_name)

                        NotificationManager.getInstance().create(theTitle, theNotification.getString("body"), theData)
                    }
                }
                catch (e: Exception)
                {
                    e.message
                }
            }
            // Closes the popup and passes it the overlay's continueAction.
            8 -> {
                (user as AlertPopupView).dismiss((authenticator as BattleGameInfoOverlay).continueAction)
            }
            9 -> {

                val theBattleCard = user as BattleCard
                val theListener = authenticator as AnimatorEndListener

                val theAnimator =
                    ObjectAnimator.ofPropertyValuesHolder(theBattleCard, PropertyValuesHolder.ofFloat(View.ALPHA, 0.3f), PropertyValuesHolder.ofFloat(View.SCALE_X, 0.0f))
                // Over 150 ms the card fades to 0.3 alpha and shrinks to zero width. The listener
                // is added before start() so it gets the end event.
                theAnimator.interpolator = AccelerateDecelerateInterpolator()
                theAnimator.addListener(theListener)
                theAnimator.duration = 150
                theAnimator.start()
            }
            10 -> {
                val impl = user as DatabaseManager
                val elements = authenticator as HashMap<String, String>
                // All inserts share one transaction. CONFLICT_REPLACE overwrites an existing row
                // with the same key. Example: map {a=1} over a stored a=0 leaves a=1.
                val db = impl.openDatabase()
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

                // setTransactionSuccessful must come before endTransaction; without it,
                // endTransaction rolls the inserts back.
                db.setTransactionSuccessful()
                db.endTransaction()
                impl.closeDatabase()
            }
            11 -> {
                val impl = user as DatabaseManager
                // Each key is deleted with a bound "key = ?" argument. A key with no row changes
                // nothing, and an empty list commits an empty transaction.
                val elements = authenticator as ArrayList<String>
                val db = impl.openDatabase()
                db.beginTransaction()
                val iterator2 = elements.iterator()
                while (iterator2.hasNext()) {
                    db.delete("user", "key = ?", arrayOf(iterator2.next()))
                }
                db.setTransactionSuccessful()
                db.endTransaction()
                impl.closeDatabase()
            }
            else -> {
                // Any `$id` not listed above, including negative ones, ends up here and loads the
                // image into a PromoInterstitialTarget built from the fragment with 3.
                Picasso.get().load(user as String).into(PromoInterstitialTarget(authenticator as FacebookConnectFragment, 3))
            }
        }
    }
}
