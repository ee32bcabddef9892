/*
 * One object stands in for many callback interfaces at once, and the int it is built with decides
 * what each interface method does. Every override switches on classId by itself, so the same id
 * means different things in different methods. For example, 1 joins cursor blobs in apply but
 * decodes a bundle in fromBundle. Some overrides ignore the id altogether. The branches create
 * extractor arrays, decode bundles, read version strings from a Context, save settings switches,
 * react to a permission result, and pass server responses on to AppCommController.
 */
package com.applovin.exoplayer2.callbacks

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle

import androidx.activity.result.ActivityResultCallback
import androidx.work.impl.OperationImpl

import com.applovin.exoplayer2.e.e.d
import com.applovin.exoplayer2.e.g.e
import com.applovin.exoplayer2.e.h.c
import com.applovin.exoplayer2.e.h_2
import com.applovin.exoplayer2.e.i.ac
import com.applovin.exoplayer2.e.i.w
import com.applovin.exoplayer2.e.l
import com.applovin.exoplayer2.g.e.g
import com.applovin.exoplayer2.g_2
import com.applovin.exoplayer2.i.a_2
import com.applovin.exoplayer2.j.i
import com.applovin.exoplayer2.l.h
import com.applovin.exoplayer2.l.m
import com.applovin.exoplayer2.l.p
import com.google.android.datatransport.Transformer
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.Function
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.material.textfield.TextInputLayout.LengthCounter
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender
import com.google.firebase.messaging.FcmBroadcastProcessor
import com.google.firebase.messaging.reporting.MessagingClientEventExtension
import com.google.firebase.platforminfo.LibraryVersionComponent

import java.util.ArrayList

import kotlin.ResultKt

import nl.zalnovik.wordon.audio.SoundManager
import nl.zalnovik.wordon.list.interfaces.IListItemCallback
import nl.zalnovik.wordon.list.items.ListItemBase
import nl.zalnovik.wordon.list.items.ListItemSwitch
import nl.zalnovik.wordon.net.commData.Response
import nl.zalnovik.wordon.net.interfaces.IRequestCallback
import nl.zalnovik.wordon.notifications.NotificationManager
import nl.zalnovik.wordon.ui.fragments.ScreenFragment
import nl.zalnovik.wordon.ui.settings.SettingsFragment
import nl.zalnovik.wordon.user.User
import nl.zalnovik.wordon.user.UserInfo
import nl.zalnovik.wordon.user.controllers.AppCommController

/**
 * classId is fixed at construction. In every switch, an id the switch does not list falls to its
 * else branch, so accept with id 5 calls a() and apply with id 3 calls toByteArray.
 */
class `a$$ExternalSyntheticLambda12`(
    @JvmField val classId: Int
) : p.b, g_2.a, h, com.applovin.exoplayer2.d.h.a, l, g.a,
    Function<Any?, Any?>, LengthCounter, LibraryVersionComponent.VersionExtractor<Any?>, Transformer<Any?, Any?>,
    Continuation<Any?, Any?>, IRequestCallback, ActivityResultCallback<Any?>, OnFailureListener, IListItemCallback {

    override fun a(uri: Uri, map: Map<*, *>): Array<h_2> {
        return when (classId) {
            // Both branches call the default a(uri, map) of l, so the result is the same for every
            // classId.
            6, 7, 8, 9, 10, 12, 13, 14, 15, 16, 17, 18, 19, 20 -> super<l>.a(uri, map)
            else -> super<l>.a(uri, map)
        }
    }

    override fun accept(target: Any?) {
        // Id 2 calls b(), id 3 calls c() and any other id calls a() on the same target. A target
        // that is not that type fails the cast.
        when (classId) {
            2 -> (target as com.applovin.exoplayer2.d.g.a).b()
            3 -> (target as com.applovin.exoplayer2.d.g.a).c()
            else -> (target as com.applovin.exoplayer2.d.g.a).a()
        }
    }

    override fun apply(input: Any?): Any? {
        return when (classId) {
            1 -> {
                // Joins the blobs of all cursor rows into a single array.
                val cursor = input as Cursor
                val encoding = SQLiteEventStore.PROTOBUF_ENCODING
                val list = ArrayList<ByteArray>()
                // Sizes are summed during the first pass so the result can be allocated once. For
                // example, blobs of 3 and 5 bytes give an 8-byte array, and the second blob is
                // copied in at offset 3.
                var total = 0
                // Only column 0 of each row is read. Rows are taken from the cursor's current
                // position onward, so a cursor with no rows left yields a zero-length array.
                while (cursor.moveToNext()) {
                    val blob = cursor.getBlob(0)
                    list.add(blob)
                    total += blob.size
                }
                val result = ByteArray(total)
                var offset = 0
                for (index in 0 until list.size) {
                    val chunk = list[index]
                    System.arraycopy(chunk, 0, result, offset, chunk.size)
                    offset += chunk.size
                }
                result
            }
            // Id 7 turns a CrashlyticsReport into bytes. Every other id except 1 expects a
            // MessagingClientEventExtension and returns its toByteArray.
            7 -> DataTransportCrashlyticsReportSender.`$r8$lambda$ceNKGaFlE1_IExdHC5OascASr6A`(input as CrashlyticsReport)
            else -> (input as MessagingClientEventExtension).toByteArray()
        }
    }

    override fun createExtractors(): Array<h_2> {
        // Ids 6 through 20, except 11, each go to their own factory. Id 11 and any unlisted id
        // fall back to l.a().
        return when (classId) {
            6 -> com.applovin.exoplayer2.e.a.a.`$r8$lambda$_dAKx2ct7wXlDJYTSLKPfY9ZA9A`()
            7 -> com.applovin.exoplayer2.e.b.b.`$r8$lambda$_y9Jkbs8S3_mXtIm_xf_7ijwlKg`()
            8 -> com.applovin.exoplayer2.e.c.b.`$r8$lambda$qTDikwB8Kcvll7rS7i8UzjaJo3M`()
            9 -> d.`$r8$lambda$eCj1xjeQVG3Gvjnmi3iHibXPmH0`()
            10 -> com.applovin.exoplayer2.e.f.d.`$r8$lambda$IcarndPxZ09RJP2IWwFxAyPP4_E`()
            12 -> e.`$r8$lambda$_q0GsbEyNeW1bfYlp9ijmJpJOOU`()
            13 -> com.applovin.exoplayer2.e.g.g.`$r8$lambda$tvxDMO9N19IGxKXm9_iwHXalTr4`()
            14 -> c.`$r8$lambda$npi132pRCPe1pIKpB7lMA_TmQcs`()
            15 -> com.applovin.exoplayer2.e.i.a.`$r8$lambda$RFOquNPG13AgQmwIDXKWdEXiaeI`()
            16 -> ac.`$r8$lambda$AxK8PoDWlUNSy8tgKfjyhH5mo5k`()
            17 -> com.applovin.exoplayer2.e.i.c.`$r8$lambda$AuBIa_Eqei_wUY5wRz7LNshrih0`()
            18 -> com.applovin.exoplayer2.e.i.e.`$r8$lambda$GMyNRC_Av_5cGJyHn2R5MKloaRk`()
            19 -> w.`$r8$lambda$klfPWfOfqHUpfVcSre9mrZYpjSs`()
            20 -> com.applovin.exoplayer2.e.j.a.`$r8$lambda$AGih_vfs0qjOLf59g4w_0CH7kaw`()
            else -> l.a()
        }
    }

    override fun evaluate(first: Int, second: Int, third: Int, fourth: Int, fifth: Int): Boolean {
        // Id 11 uses the method on com.applovin.exoplayer2.e.f.d, and any other id uses the one on
        // g. The five ints are passed through in the same order.
        return when (classId) {
            11 -> com.applovin.exoplayer2.e.f.d.`$r8$lambda$m0UxwZjCgx1Uc__Acj9qDmrDy_0`(first, second, third, fourth, fifth)
            else -> g.`$r8$lambda$jfdIf_hwo_vRpaL8_1lxplxZjhQ`(first, second, third, fourth, fifth)
        }
    }

    override fun extract(context: Any?): String {
        // Ids 3, 4 and 5 each read their own string from the Context, and every other id uses the
        // fourth method.
        return when (classId) {
            3 -> FirebaseCommonRegistrar.`$r8$lambda$5K_XEd3fUx19CnAZSAZ0M1s9qGg`(context as Context)
            4 -> FirebaseCommonRegistrar.`$r8$lambda$lmqwsm474glUdjxQuX0286DJQr0`(context as Context)
            5 -> FirebaseCommonRegistrar.`$r8$lambda$sUt18gVyvEV5RL6q8HJBhUltbQU`(context as Context)
            else -> FirebaseCommonRegistrar.`$r8$lambda$4z_FoKjSmKejlSwMYYMZeC7LsMo`(context as Context)
        }
    }

    override fun fromBundle(bundle: Bundle): g_2 {
        // Ids 1 and 23 to 28 each name their own bundle reader. Any other id builds the value
        // through com.applovin.exoplayer2.m.b.
        return when (classId) {
            1 -> com.applovin.exoplayer2.b.d.`$r8$lambda$NANoQ9eKmDGd6z_rIxyYJixHRKo`(bundle)
            23 -> com.applovin.exoplayer2.h.a.a.`$r8$lambda$2p1n5BxXRSnKN0UtXAxHS7pCzek`(bundle)
            24 -> com.applovin.exoplayer2.h.a.a.a_2.`$r8$lambda$OH5TL4FbcMP_W80gUvyJgrWldQw`(bundle)
            25 -> a_2.`$r8$lambda$wTlDaWH2WbU9S4kdMBzkYrfaTsw`(bundle)
            26 -> com.applovin.exoplayer2.j.c.c_2.`$r8$lambda$szfW1_C_Ed18AggPwCRcowvVwdM`(bundle)
            27 -> com.applovin.exoplayer2.j.c.e.`$r8$lambda$ZNxdCMDEzayXrMfZvRd9IJ5_6g0`(bundle)
            28 -> i.`$r8$lambda$XEXyrD0mfOjEIhe3hNXulCn8aAI`(bundle)
            else -> com.applovin.exoplayer2.m.b.`$r8$lambda$PMqGiPM_CWKxtSShwKrbh9RXP8Q`(bundle)
        }
    }

    override fun invoke(listener: Any?, details: m) {
        // The id is ignored here. The listener must be a b, or the cast throws.
        a.`$r8$lambda$zJwy5r2WcGQiItEUfwbbg2AfX7I`(listener as b, details)
    }

    override fun listItemCallback(base: ListItemBase) {
        // Every branch needs the item to be a ListItemSwitch. The stored keys record the disabled
        // state, so each branch saves the opposite of the switch value, except for the sound
        // branch, which already holds the inverted value.
        when (classId) {
            0 -> {
                val init = SettingsFragment.`$r8$clinit`
                val input = base as ListItemSwitch
                val userInfo = User.getInstance().theUserInfo as UserInfo
                val enabled = input.getNewBooleanValue()
                userInfo.theGameTipsEnabledFlag = enabled
                // Turning the switch on sets theGameTipsEnabledFlag to true and stores
                // gameTipsDisabled as false.
                OperationImpl.getInstance().appInsertOrUpdate("gameTipsDisabled", !enabled)
                // Only this branch and the else branch, which both change UserInfo, send
                // WordOnAppSettingModified. Ids 1 to 3 only store their value.
                ResultKt.sendBroadcast("WordOnAppSettingModified")
            }
            1 -> {
                val init = SettingsFragment.`$r8$clinit`
                val input = base as ListItemSwitch
                val soundManager = SoundManager.getInstance()
                // The value is inverted once, and the same disabled flag goes to SoundManager and
                // to the stored soundDisabled key, so the two cannot disagree.
                val disabled = !input.getNewBooleanValue()
                soundManager.theDisabledFlag = disabled
                OperationImpl.getInstance().appInsertOrUpdate("soundDisabled", disabled)
            }
            2 -> {
                val init = SettingsFragment.`$r8$clinit`
                val input = base as ListItemSwitch
                // Ids 2 and 3 only store their key and touch no in-memory state.
                OperationImpl.getInstance()
                    .appInsertOrUpdate("notificationsSoundDisabled", !input.getNewBooleanValue())
            }
            3 -> {
                val init = SettingsFragment.`$r8$clinit`
                val input = base as ListItemSwitch
                OperationImpl.getInstance()
                    .appInsertOrUpdate("notificationsVibrateDisabled", !input.getNewBooleanValue())
            }
            else -> {
                val init = SettingsFragment.`$r8$clinit`
                val input = base as ListItemSwitch
                val userInfo = User.getInstance().theUserInfo as UserInfo
                val enabled = input.getNewBooleanValue()
                userInfo.theVisibleWotDEnabledFlag = enabled
                OperationImpl.getInstance().appInsertOrUpdate("visibleWotDDisabled", !enabled)
                ResultKt.sendBroadcast("WordOnAppSettingModified")
            }
        }
    }

    override fun onActivityResult(result: Any?) {
        // The result must be a Boolean. A false result does nothing, so getInstanceId runs only
        // after a true result.
        val granted = result as Boolean
        val init = ScreenFragment.`$r8$clinit`
        val instance = NotificationManager.getInstance()
        if (granted) {
            instance.getInstanceId()
        }
    }

    override fun onFailure(exception: Exception) {
        exception.message
    }

    override fun onResponse(response: Response) {
        // Failed responses are ignored. For a success, itemAction runs before handleItemAction,
        // and both get the same theData object.
        if (response.isSuccess) {
            AppCommController.itemAction(response.theData)
            AppCommController.handleItemAction(response.theData)
        }
    }

    override fun release() {
        // The id plays no part here, and every instance makes the same static call.
        com.applovin.exoplayer2.d.h.a.a()
    }

    override fun then(task: Task<Any?>): Any? {
        // Id 8 uses the first continuation, and any other id uses the second. The task is passed
        // as is.
        return when (classId) {
            8 -> FcmBroadcastProcessor.`$r8$lambda$P8TowtAEDvaq2ilhrOtt7mpq4Hk`(task)
            else -> FcmBroadcastProcessor.`$r8$lambda$Q4aSwJmV5_m4tEWxTtlyNzTxx_U`(task)
        }
    }
}
