/*
 * Stores an int and two captured objects, and acts as five different callback types. Each
 * implementation casts the two objects to the types its callback needs. The popup constructor
 * supplies invoke(), the CallbackManager constructor supplies onActivityResult, and the primary
 * constructor covers the other roles. Calling a method whose casts do not match the stored objects
 * throws ClassCastException. The int means something different in each method.
 */
package com.applovin.exoplayer2.callbacks

import android.content.Intent
import android.util.Pair
import androidx.activity.result.ActivityResultCallback
import com.applovin.exoplayer2.ab
import com.applovin.exoplayer2.l.p
import com.facebook.CallbackManager
import com.facebook.internal.DialogPresenter
import com.google.android.datatransport.runtime.AutoValue_TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import kotlin.jvm.internal.Ref
import nl.zalnovik.wordon.interfaces.ICallbackCall
import nl.zalnovik.wordon.overlays.popups.BattlePrepareMatchPopup
import nl.zalnovik.wordon.overlays.popups.BattlePrepareMatchPopup.BattlePrepareMatchPopupView
import nl.zalnovik.wordon.purchase.ShopManager
import nl.zalnovik.wordon.purchase.interfaces.IPurchaseCallback
import nl.zalnovik.wordon.purchase.items.BuyableShopItem
import nl.zalnovik.wordon.social.SocialResponse
import nl.zalnovik.wordon.ui.tournament.TournamentDetailFragment

// Holds two captured objects and an int; each implemented callback reads them as its own types.
class `a$$ExternalSyntheticLambda18`(
    private val type: Int,
    private val first: Any?,
    private val second: Any?
) :
    p.a<b>,
    ActivityResultCallback<Any?>,
    SynchronizationGuard.CriticalSection<Any?>,
    ICallbackCall,
    IPurchaseCallback {

    // Constructor for the match popup callback (ICallbackCall)
    constructor(
        type: Int,
        view: BattlePrepareMatchPopupView?,
        popup: BattlePrepareMatchPopup?
    ) : this(type, view as Any?, popup as Any?)

    // Constructor for the activity result callback (CallbackManager, Int, ObjectRef<*>)
    constructor(
        callbackManager: CallbackManager?,
        type: Int,
        ref: Ref.ObjectRef<*>?
    ) : this(type, callbackManager, ref as Any?)

    /**
     * Forwards both captured objects, the int and the incoming event unchanged to a static method
     * of a.
     */
    override fun invoke(event: b?) {
        a.`$r8$lambda$vxRRUuhCrh6lqIgxJrsKoyrF_XI`(first as b.a?, second as ab?, type, event)
    }

    override fun invoke() {
        val view = first as BattlePrepareMatchPopupView
        val popup = second as BattlePrepareMatchPopup

        // Only the callback holding the last card's index dismisses the popup. With four cards,
        // the one created with type 3 passes the popup's ready callback to dismiss, while types 0
        // to 2 do nothing.
        if (type == view.theCards.size - 1) {
            view.dismiss(popup.readyCallback)
        }
    }



    /**
     * Reschedules the upload job with type + 1 as the attempt number, so a callback built with 0
     * asks for attempt 1. It returns null to satisfy the critical-section signature, and it throws
     * if the uploader's scheduler is not a JobInfoScheduler.
     */
    override fun execute(): Any? {
        val uploader = first as Uploader
        val context = second as AutoValue_TransportContext?
        (uploader.workScheduler as JobInfoScheduler)
            .schedule(context, type + 1, false)
        return null
    }

    override fun onActivityResult(result: Any?) {
        val callbackManager = first as CallbackManager?
        val ref = second as Ref.ObjectRef<*>?

        @Suppress("UNCHECKED_CAST")
        val pair = result as Pair<Int, Intent?>?

        DialogPresenter.`$r8$lambda$agY6RLC8LEEonRY3nr2XJHEWxNU`(callbackManager, type, ref, pair)
    }

    override fun callback(socialResponse: SocialResponse) {
        val fragment = first as TournamentDetailFragment
        val item = second as BuyableShopItem

        // Enter the game once the purchase has been handled successfully
        if (ShopManager.handlePurchaseResponse(fragment, socialResponse, item.theItemId)) {
            // The stored int becomes the first argument of enterGame, always paired with true.
            fragment.enterGame(
                type,
                true
            )
        }
    }

}
