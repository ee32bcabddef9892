package unnamed

import _COROUTINE._BOUNDARY
import air.com.flaregames.wordon.R
import android.content.ClipData
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Display
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputContentInfo
import androidx.core.os.CancellationSignal
import androidx.core.view.ContentInfoCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.accessibility.AccessibilityManagerCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.fragment.app.SpecialEffectsController
import com.applovin.exoplayer2.a.`a$$ExternalSyntheticLambda17`
import unnamed.`a$$ExternalSyntheticLambda6`
import com.applovin.exoplayer2.c.i
import com.applovin.exoplayer2.e.a_2
import com.applovin.exoplayer2.e.p
import com.applovin.exoplayer2.i.c_2
import com.applovin.exoplayer2.i.d_2
import com.applovin.exoplayer2.i.k
import com.applovin.exoplayer2.m.m
import com.facebook.`FacebookSdk$$ExternalSyntheticLambda2`
import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.ModelManager
import com.facebook.internal.ImageRequest
import com.facebook.internal.ImageResponse
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.facebook.login.widget.ProfilePictureView
import com.google.android.datatransport.cct.CctTransportBackend
import com.google.android.datatransport.cct.internal.AutoValue_LogResponse
import com.google.android.datatransport.runtime.AutoValue_TransportContext
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.scheduling.persistence.`SQLiteEventStore$$ExternalSyntheticLambda1`
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.datatransport.runtime.time.UptimeClock
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.encoders.EncodingException
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.messaging.FirebaseMessaging
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.CountDownLatch
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import kotlin.ResultKt
import nl.zalnovik.wordon.AppStats
import nl.zalnovik.wordon.Language
import nl.zalnovik.wordon.chat.ManagedChatContainer
import nl.zalnovik.wordon.chat.ManagedChatContainerCallback
import nl.zalnovik.wordon.game.BattleGameController
import nl.zalnovik.wordon.game.BattleGameData
import nl.zalnovik.wordon.game.HintManager
import nl.zalnovik.wordon.game.WordList
import nl.zalnovik.wordon.game.boardanimations.EntryAnimation
import nl.zalnovik.wordon.game.tile.TilesetManager
import nl.zalnovik.wordon.list.interfaces.IListItemCallback
import nl.zalnovik.wordon.list.items.ListItemBase
import nl.zalnovik.wordon.list.items.ListItemFlag
import nl.zalnovik.wordon.list.items.ListItemPlayer
import nl.zalnovik.wordon.list.items.ListItemTile
import nl.zalnovik.wordon.net.commData.Response
import nl.zalnovik.wordon.net.interfaces.IRequestCallback
import nl.zalnovik.wordon.notifications.NotificationManager
import nl.zalnovik.wordon.overlays.OverlayAction
import nl.zalnovik.wordon.overlays.OverlayData
import nl.zalnovik.wordon.overlays.overlays.LanguageOverlay
import nl.zalnovik.wordon.overlays.popups.AlertPopup
import nl.zalnovik.wordon.overlays.popups.GameInvitePopup
import nl.zalnovik.wordon.overview.OverviewDataManager
import nl.zalnovik.wordon.ui.chat.BaseChatFragment
import nl.zalnovik.wordon.ui.search.SearchRecentFriendsFragment
import nl.zalnovik.wordon.ui.search.SearchSocialFriendsFragment
import nl.zalnovik.wordon.ui.settings.BlockListFragment
import nl.zalnovik.wordon.ui.settings.BlockListRemoveCallback
import nl.zalnovik.wordon.ui.tournament.CreateTournamentFragment
import nl.zalnovik.wordon.ui.tournament.InviteTournamentFragment
import nl.zalnovik.wordon.user.UserInvite
import nl.zalnovik.wordon.user.controllers.AppCommController
import nl.zalnovik.wordon.user.invite.InviteHandler.InviteType
import nl.zalnovik.wordon.utils.VisitUrlCallback
import okhttp3.ConnectionPool
import okio.Okio
import org.json.JSONException
import org.json.JSONObject

// One callback object shared by many call sites; kind selects the behaviour and target holds the captured value
class SharedCallback(val target: Any, val kind: Int) : IRequestCallback,
    CancellationSignal.OnCancelListener, a_2.d, i.a, m.b.a, FileDownloadTask.Callback,
    LoginClient.OnCompletedListener, ImageRequest.Callback, SynchronizationGuard.CriticalSection<Any?>,
    SQLiteEventStore.Function<Any?, Any?>, AccessibilityManagerCompat.TouchExplorationStateChangeListener,
    Deferred.DeferredHandler<Any?>, Continuation<Any?, Any?>, OnCompleteListener<Any?>,
    OnApplyWindowInsetsListener, IListItemCallback {

    /**
     * Kind 11 performs one HTTP upload for a request. Any other kind groups cursor rows into the
     * target map.
     */
    override fun apply(input: Any?): Any? {
        when (kind) {
            11 -> {
                val backend = target as CctTransportBackend
                val request = input as CctTransportBackend.HttpRequest
                val url = request.url
                if (Log.isLoggable(Okio.getTag("CctTransportBackend"), 4)) {
                    String.format("Making request to: %s", url)
                }
                val connection = request.url.openConnection() as HttpURLConnection
                // Fixed 30000 ms connect timeout. The read timeout comes from the backend.
                connection.connectTimeout = 30000
                connection.readTimeout = backend.readTimeout
                connection.doOutput = true
                // Redirects are not followed here. A 301, 302 or 307 is returned with its Location
                // URL instead.
                connection.instanceFollowRedirects = false
                connection.requestMethod = "POST"
                connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.8"))
                // The request body is gzip-compressed JSON, and the reply may also be gzipped.
                connection.setRequestProperty("Content-Encoding", "gzip")
                connection.setRequestProperty("Content-Type", "application/json")
                connection.setRequestProperty("Accept-Encoding", "gzip")
                val apiKey = request.apiKey
                // The key header is sent only when the request carries a key.
                if (apiKey != null) {
                    connection.setRequestProperty("X-Goog-Api-Key", apiKey)
                }
                try {
                    connection.outputStream.use { outputStream ->
                        GZIPOutputStream(outputStream).use { stream ->
                            backend.dataEncoder.encode(request.requestBody, BufferedWriter(OutputStreamWriter(stream)))
                        }
                    }
                } catch (e: ConnectException) {
                    Log.isLoggable(Okio.getTag("CctTransportBackend"), 6)
                    return CctTransportBackend.HttpResponse(500, null, 0L)
                } catch (e: UnknownHostException) {
                    Log.isLoggable(Okio.getTag("CctTransportBackend"), 6)
                    return CctTransportBackend.HttpResponse(500, null, 0L)
                } catch (e: EncodingException) {
                    Log.isLoggable(Okio.getTag("CctTransportBackend"), 6)
                    return CctTransportBackend.HttpResponse(400, null, 0L)
                } catch (e: IOException) {
                    Log.isLoggable(Okio.getTag("CctTransportBackend"), 6)
                    return CctTransportBackend.HttpResponse(400, null, 0L)
                }
                // The status is read only after the body has been fully written and its streams
                // closed.
                val responseCode = connection.responseCode
                if (Log.isLoggable(Okio.getTag("CctTransportBackend"), 4)) {
                    String.format("Status Code: %d", responseCode)
                }
                Okio.d("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
                Okio.d("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"))
                if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                    val location = connection.getHeaderField("Location")
                    return CctTransportBackend.HttpResponse(responseCode, URL(location), 0L)
                }
                // Any non-200, non-redirect status is returned with a wait time of 0.
                if (responseCode != 200) {
                    return CctTransportBackend.HttpResponse(responseCode, null, 0L)
                }
                connection.inputStream.use { inputStream ->
                    val stream: InputStream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                        GZIPInputStream(inputStream)
                    } else {
                        inputStream
                    }
                    stream.use {
                        // The next wait time is taken from the JSON response body.
                        val nextRequestWaitMillis = AutoValue_LogResponse.fromJson(BufferedReader(InputStreamReader(it))).nextRequestWaitMillis
                        return CctTransportBackend.HttpResponse(responseCode, null, nextRequestWaitMillis)
                    }
                }
            }
            else -> {
                // Rows sharing an id in column 0 go into one set. For example, rows (5,"a","b")
                // and (5,"c","d") leave map[5] holding two Metadata entries.
                @Suppress("UNCHECKED_CAST")
                val map = target as MutableMap<Long, MutableSet<SQLiteEventStore.Metadata>>
                val cursor = input as Cursor
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(0)
                    var set = map[id]
                    if (set == null) {
                        set = HashSet()
                        map[id] = set
                    }
                    set.add(SQLiteEventStore.Metadata(cursor.getString(1), cursor.getString(2)))
                }
                return null
            }
        }
    }

    /**
     * Fades the wordalyzer view out over 250 ms when the board view exists. State 3 is set either
     * way.
     */
    fun coinAnimationDidComplete() {
        val animation = target as EntryAnimation
        val theYourPlayerBoardView = animation.theYourPlayerBoardView
        if (theYourPlayerBoardView != null) {
            theYourPlayerBoardView.wordalyzerView.animate().setDuration(250L).alpha(0f)
                .setInterpolator(DecelerateInterpolator())
        }
        animation.`setState$enumunboxing$2`(3)
    }

    override fun execute(): Any? {
        when (kind) {
            12 -> {
                val store = target as SQLiteEventStore
                // The cutoff is the clock time minus the cleanup age. For example, time 900 with
                // age 300 gives 600.
                val cutoff = (store.wallClock as UptimeClock).time - store.config.eventCleanUpAge
                return store.inTransaction(`a$$ExternalSyntheticLambda17`(store, cutoff, 1)) as Int
            }
            13 -> {
                val clientHealthMetricsStore = (target as Uploader).clientHealthMetricsStore as SQLiteEventStore
                clientHealthMetricsStore.inTransaction(`SQLiteEventStore$$ExternalSyntheticLambda1`(clientHealthMetricsStore, 0))
                return null
            }
            14 -> {
                val store = target as SQLiteEventStore
                val hintManager = HintManager(6)
                val map = HashMap<Any?, Any?>()
                val db = store.db
                // The transaction is marked successful only after the cursor has been fully read.
                // Because endTransaction runs in finally, an exception rolls everything back.
                db.beginTransaction()
                try {
                    val metrics = SQLiteEventStore.tryWithCursor(
                        db.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", arrayOf<String>()),
                        `a$$ExternalSyntheticLambda6`(store, map, hintManager, 7)
                    ) as ClientMetrics
                    db.setTransactionSuccessful()
                    return metrics
                } finally {
                    db.endTransaction()
                }
            }
            else -> {
                val initializer = target as WorkInitializer
                val store = initializer.store as SQLiteEventStore
                @Suppress("UNCHECKED_CAST")
                for (context in store.inTransaction(`FacebookSdk$$ExternalSyntheticLambda2`(22)) as Iterable<AutoValue_TransportContext>) {
                    (initializer.scheduler as JobInfoScheduler).schedule(context, 1, false)
                }
                return null
            }
        }
    }

    override fun handle(provider: Provider<Any?>) {
        CrashlyticsNativeComponentDeferredProxy.`$r8$lambda$12h5AW_t0vMV0RC2bjePziwFlY0`(target as CrashlyticsNativeComponentDeferredProxy, provider)
    }

    override fun listItemCallback(base: ListItemBase?) {
        when (kind) {
            0 -> {
                val fragment = target as BaseChatFragment
                val thePopupTitle = fragment.getString(R.string.popup_chat_share_title)
                val thePopupMessage = fragment.getString(R.string.popup_chat_share_message)
                val thePopupButton = fragment.getString(R.string.button_okay)
                AlertPopup.withSingleButton(fragment, thePopupTitle, thePopupMessage, thePopupButton, true).show()
            }
            1 -> {
                val view = target as LanguageOverlay.LanguagePopupView
                // Save becomes enabled as soon as any flag is picked.
                view.binding.buttonSave.isEnabled = true
                // Kind 1 stores a dictionary id, and kind 2 stores a language id in the same
                // field. Each kind reads the field back with its own cast.
                view.theSelectedLanguageId = (base as ListItemFlag).dictionaryId
                val binding = view.binding
                val theSelectedLanguageId = view.theSelectedLanguageId as WordList.DictionaryId?
                binding.popupListLabel.text = theSelectedLanguageId?.description
            }
            2 -> {
                val view = target as LanguageOverlay.LanguagePopupView
                view.binding.buttonSave.isEnabled = true
                view.theSelectedLanguageId = (base as ListItemFlag).languageId
                val binding = view.binding
                val theSelectedLanguageId = view.theSelectedLanguageId as Language.Id?
                binding.popupListLabel.text = theSelectedLanguageId?.description
            }
            3 -> {
                val view = target as GameInvitePopup.GameInvitePopupView
                val tile = base as ListItemTile
                val styleById = TilesetManager.getInstance().getStyleById(tile.tileId)
                view.binding.textviewTilesetSelected.text = styleById.title
            }
            4 -> {
                val container = target as ManagedChatContainer
                val theOldestVerifiedTimestamp = container.theOldestVerifiedTimestamp
                // Reloads chat from the server, starting at the oldest verified timestamp.
                container.getChatFromServer(true, theOldestVerifiedTimestamp, ManagedChatContainerCallback(container, 0))
            }
            5 -> {
                val fragment = target as SearchRecentFriendsFragment
                // A null item throws here, and the same holds for kinds 6, 7 and the last kind.
                val data = base!!
                val id = data.avatar.id
                val theLabel = data.theLabel
                val platform = data.avatar.platform
                // Builds the invite as JSON with keys "id", "dn" and "pt". If that fails, invite
                // is null and navigation still goes ahead with a null invite.
                val invite: String? = try {
                    val json = JSONObject()
                    json.put("id", id)
                    json.put("dn", theLabel)
                    json.put("pt", platform.thePlatform)
                    json.toString()
                } catch (e: JSONException) {
                    e.printStackTrace()
                    null
                }
                ResultKt.safeNavigate(ResultKt.findNavController(fragment), R.id.global_to_send_game_invite,
                    _BOUNDARY.bundleOf(Pair("type", InviteType.Player), Pair("invite", invite)))
            }
            // Same flow as kind 5, but the target is the social friends search screen.
            6 -> {
                val fragment = target as SearchSocialFriendsFragment
                val data = base!!
                val id = data.avatar.id
                val theLabel = data.theLabel
                val platform = data.avatar.platform
                val invite: String? = try {
                    val json = JSONObject()
                    json.put("id", id)
                    json.put("dn", theLabel)
                    json.put("pt", platform.thePlatform)
                    json.toString()
                } catch (e: JSONException) {
                    e.printStackTrace()
                    null
                }
                ResultKt.safeNavigate(ResultKt.findNavController(fragment), R.id.global_to_send_game_invite,
                    _BOUNDARY.bundleOf(Pair("type", InviteType.Player), Pair("invite", invite)))
            }
            7 -> {
                val fragment = target as BlockListFragment
                val item = base!!
                val thePopupTitle = fragment.getString(R.string.popup_remove_player_title, item.theLabel)
                val thePopupMessage = fragment.getString(R.string.popup_remove_player_message, item.theLabel)
                // Only the confirm action carries a callback, which receives the item. Cancel just
                // closes the popup.
                val actions = listOf(
                    OverlayAction(fragment.getString(R.string.button_confirm_remove), VisitUrlCallback(11, fragment, item), 2),
                    OverlayAction(fragment.getString(R.string.button_cancel), null, 6)
                )
                AlertPopup(fragment, thePopupTitle, thePopupMessage, actions, false, 48).show()
            }
            8 -> {
                val fragment = target as CreateTournamentFragment
                val player = base as ListItemPlayer
                // With no invite list, nothing is removed, but the list is still rebuilt.
                fragment.theInviteList?.remove(player.player.id)
                fragment.buildList()
            }
            else -> {
                val fragment = target as InviteTournamentFragment.InviteTournamentSearchFragment
                val data = base!!
                val invite = data.theData["invite"] as UserInvite
                val screenFragment = fragment.fragment
                // The loader is shown only when the screen fragment is present.
                if (screenFragment != null) {
                    screenFragment.presentLoader(null)
                }
                val callback = BlockListRemoveCallback(fragment, data, 1)
                // With a tournament id the single invite is sent right away. Otherwise it goes to
                // processInvitedUser.
                if (fragment.theTournamentId != null) {
                    val invites = ArrayList<UserInvite>()
                    invites.add(invite)
                    fragment.theSender.send(null, 0, fragment.theTournamentId, invites,
                        `a$$ExternalSyntheticLambda6`(fragment, invite, callback, 25))
                } else {
                    fragment.processInvitedUser(invite, callback)
                }
            }
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return (target as OverlayData.OverlayView).onApplyWindowInsets(view, insets)
    }

    override fun onCancel() {
        (target as SpecialEffectsController.Operation).cancel()
    }

    fun onCommitContent(info: ConnectionPool, flags: Int, opts: Bundle?): Boolean {
        val view = target as View
        val sdkInt = Build.VERSION.SDK_INT
        var extras = opts
        // On API 25 and up with flag bit 1 set, permission is requested first. If the request
        // throws, the content is refused with false.
        if (sdkInt >= 25 && (flags and 1) != 0) {
            try {
                (info.delegate as InputContentInfoCompat.InputContentInfoCompatImpl).requestPermission()
            } catch (e: Exception) {
                return false
            }
            val inputContentInfo = (info.delegate as InputContentInfoCompat.InputContentInfoCompatImpl).inputContentInfo as InputContentInfo
            // Copies the caller's bundle, so adding the content info never changes opts itself.
            extras = if (extras == null) Bundle() else Bundle(extras)
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo)
        }
        val impl = info.delegate as InputContentInfoCompat.InputContentInfoCompatImpl
        val clip = ClipData(impl.description, ClipData.Item(impl.contentUri))
        // On API 31 and up the platform-backed builder is used. Both paths pass source 2.
        val builder: ContentInfoCompat.BuilderCompat = if (sdkInt >= 31) {
            ContentInfoCompat.BuilderCompat31Impl(clip, 2)
        } else {
            ContentInfoCompat.CompatImpl(clip, 2)
        }
        builder.setLinkUri(impl.linkUri)
        builder.setExtras(extras)
        // Handled when nothing of the content is left over
        return ViewCompat.performReceiveContent(view, builder.build()) == null
    }

    override fun onComplete(file: File) {
        ModelManager.TaskHandler.Companion.`$r8$lambda$fdh8EYwhbp9KjiLYo57FJqa_E28`(target as List<*>, file)
    }

    override fun onCompleted(response: ImageResponse?) {
        ProfilePictureView.`$r8$lambda$7olsaISy_rA7SKNLWgLDIs05KMc`(target as ProfilePictureView, response)
    }

    override fun onDefaultDisplayChanged(display: Display) {
        m.`$r8$lambda$QhC57bGLT9vxIcLkifJaXFdmK4I`(target as m, display)
    }

    override fun onResponse(response: Response) {
        when (kind) {
            0 -> {
                val fragment = target as RequestsFragment
                // Kind 0 reacts only to failure. A successful edit shows nothing.
                if (!response.isSuccess) {
                    val thePopupTitle = fragment.getString(R.string.popup_friendlist_edit_failed_title)
                    val thePopupMessage = fragment.getString(R.string.popup_friendlist_edit_failed_message)
                    val thePopupButton = fragment.getString(R.string.button_okay)

                    AlertPopup.withSingleButton(fragment, thePopupTitle, thePopupMessage, thePopupButton).show()
                }
            }
            24 -> {
                val controller = target as BattleGameController
                // On success, inventory is applied before the game data is prepared. On failure
                // the round is reset instead. Both steps are skipped when there is no game data.
                if (response.isSuccess) {
                    AppCommController.inventoryAction(response.theData)
                    val theGameData = controller.theGameData
                    if (theGameData != null) {
                        (theGameData as BattleGameData).prepare(response.theData)
                    }
                    AppStats.getInstance().logFirebaseEvent("battle_boost_swapped", null, null)
                } else {
                    val theGameData = controller.theGameData
                    if (theGameData != null) {
                        (theGameData as BattleGameData).prepareForNextRound()
                    }
                }
            }
            26 -> {
                // Inventory is applied only on success, but the wrapped callback always receives
                // the response.
                val callback = target as IRequestCallback
                if (response.isSuccess) {
                    AppCommController.inventoryAction(response.theData)
                }
                callback.onResponse(response)
            }
            else -> {
                val gameId = target as String
                // The game leaves the overview on success and also on error code 6.
                if (response.isSuccess || response.theErrorCode == 6) {
                    OverviewDataManager.getInstance().remove(gameId)
                }
            }
        }
    }

    override fun releaseOutputBuffer(buffer: i) {
        when (kind) {
            5 -> c_2.`$r8$lambda$KK0Jj7p_FUymmHT8jgIm46IvSdA`(target as c_2, buffer as k)
            else -> (target as d_2).a(buffer as k)
        }
    }

    override fun then(task: Task<Any?>): Any? {
        return when (kind) {
            21 -> SessionReportingCoordinator.`$r8$lambda$E0EcUvGAcoqjPOmC0PORx8_bHg0`(target as SessionReportingCoordinator, task)
            else -> Utils.`$r8$lambda$pvzKFcooaEb_GoYww_2yTkgKd0A`(target as CountDownLatch, task)
        }
    }

    override fun timeUsToTargetTime(timeUs: Long): Long {
        return (target as p).a(timeUs)
    }

    override fun onComplete(task: Task<Any?>) {
        val manager = target as NotificationManager
        // The device token is stored only when the task succeeds.
        if (task.isSuccessful) {
            manager.setDeviceToken(task.result as String)
        }
        // Auto-init is enabled whether or not the token was obtained.
        FirebaseMessaging.getInstance().setAutoInitEnabled(true)
    }

    override fun onCompleted(result: LoginClient.Result) {
        LoginFragment.`$r8$lambda$3Y1wTQaTaikpt6KBzAmX553x_w8`(target as LoginFragment, result)
    }
}
