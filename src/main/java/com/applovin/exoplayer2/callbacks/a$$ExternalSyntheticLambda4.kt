/*
 * Bundles many unrelated deferred UI and SDK actions into one Runnable. The constructor stores a
 * target object and a branch number, and run() casts the target to the type that branch expects
 * before performing or forwarding the action. Nothing is shared between instances, and each run
 * reads only its own target, so the caller must pair each type with a matching target object.
 */
package com.applovin.exoplayer2.callbacks

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.ComponentActivity
import androidx.activity.ComponentDialog
import androidx.activity.OnBackPressedDispatcher
import androidx.core.app.ActivityRecreator
import androidx.core.app.ActivityRecreator.LifecycleCheckCallbacks
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransition
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.android.billingclient.api.zzl
import com.applovin.exoplayer2.m.a.i
import com.applovin.exoplayer2.ui.d
import com.facebook.GraphRequest
import com.facebook.appevents.AppEventQueue
import com.facebook.appevents.FlushReason
import com.facebook.appevents.UserDataStore
import com.facebook.appevents.cloudbridge.AppEventsConversionsAPITransformerWebRequests
import com.facebook.appevents.codeless.CodelessMatcher
import com.facebook.appevents.suggestedevents.ViewObserver
import com.facebook.bolts.CancellationTokenSource
import com.facebook.bolts.Task
import com.facebook.bolts.TaskCompletionSource
import com.facebook.internal.FacebookWebFallbackDialog
import com.facebook.internal.FetchedAppGateKeepersManager
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.FileLruCache
import com.facebook.login.DeviceAuthDialog
import com.facebook.login.widget.ToolTipPopup
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.ClearTextEndIconDelegate
import com.google.android.material.textfield.DropdownMenuEndIconDelegate
import com.google.android.ump.ConsentDebugSettings
import java.io.File
import unnamed.RequestsFragmentLambda1

// Runs one of several deferred actions on the captured object, selected by [type].
class `a$$ExternalSyntheticLambda4` constructor
    (private val target: Any?, private val type: Int) : Runnable {
    // A target of the wrong class throws ClassCastException, and branches with non-null casts also
    // fail on a null target. Type 26 has no branch of its own and, like any value above 28 or
    // below 0, reaches the dropdown branch at the end.
    override fun run() {
        when (type) {
            0 -> {
                // Branches 0, 2, 7 and 9 to 24 only cast the target, allowing null, and hand it to
                // a static helper of the matching class.
                a.`$r8$lambda$rQYOHVMLab4BcLxJEPQbgUs3jM0`(target as a?)
            }

            1 -> {
                (target as ComponentActivity).invalidateMenu()
            }

            2 -> {
                ComponentDialog.`$r8$lambda$3VrmmHeIN9Sasz9FquQXdvV7x_o`(target as ComponentDialog?)
            }

            // Runs the dispatcher's back-press handling as if the user had pressed back.
            3 -> {
                (target as OnBackPressedDispatcher).onBackPressed()
            }

            // Recreates the activity unless it is already finishing. From API 28 recreate() is
            // used directly. Below that, a reflective relaunch through the activity thread is
            // tried first, with recreate() as the fallback.
            4 -> {
                val activity = target as Activity
                if (!activity.isFinishing) {
                    val sdk = Build.VERSION.SDK_INT
                    var recreated = false
                    if (sdk >= 28) {
                        activity.recreate()
                        recreated = true
                    } else {
                        // On API 26 and 27 the reflective path needs the relaunch method, and on
                        // every level below 28 it also needs at least one of the two performStop
                        // methods. For example, API 27 with no relaunch method, or API 25 with
                        // neither stop method, skips straight to recreate().
                        val isOreo = sdk == 26 || sdk == 27
                        val requestRelaunchActivityMethod = ActivityRecreator.requestRelaunchActivityMethod
                        // Relaunch through the activity thread only when the reflected methods were found.
                        if (!(isOreo && requestRelaunchActivityMethod == null
                                    || ActivityRecreator.performStopActivity2ParamsMethod == null
                                    && ActivityRecreator.performStopActivity3ParamsMethod == null)
                        ) {
                            try {
                                // The activity thread is read only once a token exists. If either
                                // is null, recreated stays false and the plain recreate() runs.
                                val token = ActivityRecreator.tokenField.get(activity)
                                val activityThread =
                                    if (token != null) ActivityRecreator.mainThreadField.get(activity) else null
                                if (token != null && activityThread != null) {
                                    val application = activity.application
                                    // The lifecycle callbacks are registered, and a runnable built
                                    // from them and the token is posted to the main handler,
                                    // before the relaunch is requested.
                                    val callbacks = LifecycleCheckCallbacks(activity)
                                    application.registerActivityLifecycleCallbacks(callbacks)
                                    val mainHandler = ActivityRecreator.mainHandler
                                    mainHandler.post(zzl(callbacks, token, 3))
                                    try {
                                        if (isOreo) {
                                            // On API 26 and 27 the relaunch goes through the
                                            // reflected requestRelaunchActivity on the activity
                                            // thread, with the token and fixed null, zero and
                                            // false arguments. Other levels below 28 call
                                            // recreate() here.
                                            requestRelaunchActivityMethod.invoke(
                                                activityThread,
                                                token,
                                                null,
                                                null,
                                                0,
                                                false,
                                                null,
                                                null,
                                                false,
                                                false
                                            )
                                        } else {
                                            activity.recreate()
                                        }
                                    } finally {
                                        // The finally block posts a second runnable built from the
                                        // application and the callbacks even when the relaunch
                                        // throws, so the registration above is always followed by
                                        // this post.
                                        mainHandler.post(zzl(application, callbacks, 4))
                                    }
                                    // Reached only when no exception escaped; any Throwable from
                                    // the reflective calls leaves recreated false.
                                    recreated = true
                                }
                            } catch (ignored: Throwable) {
                                // Falls back to recreate() below.
                            }
                        }
                    }

                    if (!recreated) {
                        activity.recreate()
                    }
                }
            }

            5 -> {
                // Asks the input method service, looked up by its standard name, to show the
                // keyboard for this view with no flags.
                val view = target as View
                val imm =
                    view.context.getSystemService("input_method") as InputMethodManager
                imm.showSoftInput(view, 0)
            }

            6 -> {
                // Marks every view in the list invisible. The list must really hold View elements,
                // since the cast cannot check them.
                @Suppress("UNCHECKED_CAST")
                FragmentTransition.setViewVisibility(
                    View.INVISIBLE,
                    target as ArrayList<View>
                )
            }

            7 -> {
                Fragment.`$r8$lambda$Cl7MxTaA6NVZ8I5KAGBxRTLl1sc`(target as Fragment?)
            }

            8 -> {
                // Pause is dispatched only when no activity is resumed, and stop only when none is
                // started and a pause has already been sent, so stop never comes before pause.
                // With resumed 0 and started 1, only ON_PAUSE fires; with both at 0, ON_PAUSE
                // fires and then ON_STOP.
                val processLifecycleOwner = target as ProcessLifecycleOwner
                val registry = processLifecycleOwner.registry
                if (processLifecycleOwner.resumedCounter == 0) {
                    processLifecycleOwner.pauseSent = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (processLifecycleOwner.startedCounter == 0 && processLifecycleOwner.pauseSent) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    processLifecycleOwner.stopSent = true
                }
            }

            9 -> {
                i.`$r8$lambda$kfKP_Ebov40kVd1GgiFaQtayVqQ`(target as i?)
            }

            10 -> {
                d.`$r8$lambda$_tFJtyFKQq_4YJ7WoVq53WQG7fA`(target as d?)
            }

            11 -> {
                AppEventQueue.`$r8$lambda$ryaQXqA9pFMsdhkMnqvJyC5_S6k`(target as FlushReason?)
            }

            12 -> {
                UserDataStore.`$r8$lambda$XjYgC0V4vt2Qm77HyA8PYKQnhKE`(
                    target as Bundle?
                )
            }

            13 -> {
                AppEventsConversionsAPITransformerWebRequests.`$r8$lambda$1ejVAMWy4Hqq0D8rdnJsBJQtd7E`(target as GraphRequest?)
            }

            14 -> {
                CodelessMatcher.`$r8$lambda$rRYSaUgwwo_ySRuBFE_m4j7L45k`(target as CodelessMatcher?)
            }

            15 -> {
                ViewObserver.`$r8$lambda$KSmWpS7v_8G2jGeg9lTexGlwY2I`(target as ViewObserver?)
            }

            16 -> {
                CancellationTokenSource.`$r8$lambda$EfT0lHoT7yXUYuHKZ_7KP2okDNE`(
                    target as CancellationTokenSource?
                )
            }

            17 -> {
                Task.Companion.`$r8$lambda$X0z7jOevDtBa3Mm7ad_fRXzIu38`(
                    target as TaskCompletionSource<*>?
                )
            }

            18 -> {
                FacebookWebFallbackDialog.`$r8$lambda$_EW4_dHn7mwAXeyWn5_03SQt9uM`(
                    target as FacebookWebFallbackDialog?
                )
            }

            19 -> {
                FetchedAppGateKeepersManager.`$r8$lambda$88hCiLqd34I9PIXLsFQQ5bjLs_Q`(
                    target as FetchedAppGateKeepersManager.Callback?
                )
            }

            20 -> {
                FetchedAppSettingsManager.`$r8$lambda$SdN_yzD6wmkGxbxRQr4yZ1VBUyM`(
                    target as FetchedAppSettingsManager.FetchedAppSettingsCallback?
                )
            }

            21 -> {
                FileLruCache.`$r8$lambda$hVDAT4_cb9LrvyENVzihSYmG2m4`(
                    target as FileLruCache?
                )
            }

            22 -> {
                FileLruCache.`$r8$lambda$n0mr_47zA0tkp1wPX9puZVh__ZA`(
                    target as Array<File>?
                )
            }

            23 -> {
                DeviceAuthDialog.`$r8$lambda$sI7nZHiMbYJMHT2TJMs5Yt4wKVc`(target as DeviceAuthDialog?)
            }

            24 -> {
                ToolTipPopup.`$r8$lambda$bqDfZnypDdOoN9DpFRpfW6Ktnkw`(
                    target as ToolTipPopup?
                )
            }

            25 -> {
                // Runs a critical section built from the initializer under the initializer's
                // guard, which must be a SQLiteEventStore.
                val initializer = target as WorkInitializer
                (initializer.guard as SQLiteEventStore).runCriticalSection(RequestsFragmentLambda1(initializer, 15))
            }

            27 -> {
                // Clears the builder's zzd flag. While the drag helper is still moving, it keeps
                // settling the side sheet toward state zzc. If the helper has stopped and the
                // behavior's state is 2, the state is set to zzc directly.
                val builder = target as ConsentDebugSettings.Builder
                builder.zzd = false
                val sheetBehavior = builder.zzb as SideSheetBehavior<*>
                val viewDragHelper = sheetBehavior.viewDragHelper
                if (viewDragHelper != null
                    && viewDragHelper.continueSettling()
                ) {
                    builder.continueSettlingToState(builder.zzc)
                } else if (sheetBehavior.state == 2) {
                    sheetBehavior.setStateInternal(builder.zzc)
                }
            }

            28 -> {
                (target as ClearTextEndIconDelegate).animateIcon(true)
            }

            else -> {
                // Copies whether the autocomplete popup is showing into both the end icon's
                // checked state and the dropdownPopupDirty flag.
                val delegate = target as DropdownMenuEndIconDelegate
                val isPopupShowing = delegate.autoCompleteTextView.isPopupShowing
                delegate.setEndIconChecked(isPopupShowing)
                delegate.dropdownPopupDirty = isPopupShowing
            }
        }
    }
}
