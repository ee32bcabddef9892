package nl.zalnovik.wordon.overlays;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import androidx.core.view.WindowCompat;
import kotlin.jvm.functions.Function0;

import nl.zalnovik.wordon.audio.SoundManager;
import nl.zalnovik.wordon.databinding.OverlayPromoInterstitialBinding;
import nl.zalnovik.wordon.databinding.PopupAgeRestrictionBinding;
import nl.zalnovik.wordon.databinding.PopupAlertBinding;
import nl.zalnovik.wordon.databinding.PopupBattleInviteBinding;
import nl.zalnovik.wordon.databinding.PopupChallengeRewardBinding;
import nl.zalnovik.wordon.databinding.PopupGameInviteBinding;
import nl.zalnovik.wordon.databinding.PopupGiftReceivedBinding;
import nl.zalnovik.wordon.databinding.PopupGiftSendBinding;
import nl.zalnovik.wordon.databinding.PopupItemsReceivedBinding;
import nl.zalnovik.wordon.databinding.PopupPlayWithFriendsBinding;
import nl.zalnovik.wordon.databinding.PopupQuickPurchaseBinding;
import nl.zalnovik.wordon.databinding.PopupReetenBinding;
import nl.zalnovik.wordon.databinding.PopupReportPlayerBinding;
import nl.zalnovik.wordon.databinding.PopupTournamentInviteBinding;
import nl.zalnovik.wordon.databinding.PopupTournamentRewardReceivedBinding;
import nl.zalnovik.wordon.databinding.PopupWelcomeBinding;
import nl.zalnovik.wordon.databinding.PopupWordalyzerActivateBinding;

/**
 * Dialog for one OverlayData. It registers itself in OverlayData.overlays between onStart and
 * onStop.
 */
public abstract class OverlayData$OverlayView extends Dialog implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener {
    public final Handler theHandler = new Handler(Looper.getMainLooper());
    public final OverlayData overlay;
    public ViewBinding theBinding;

    public boolean isVisible = true;
    public final View.OnClickListener onCloseClick = view -> dismiss();

    public OverlayData$OverlayView(OverlayData overlay, Context context) {
        super(context);
        this.overlay = overlay;
    }

    /**
     * theBinding must be assigned before onCreate runs, because setContentView reads it; an unset
     * binding throws here.
     */
    public final ViewBinding getTheBinding() {
        if (this.theBinding != null) {
            return this.theBinding;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("theBinding");
            return null;
        }
    }

    // Passes the insets through unchanged; subclasses may handle them.
    public WindowInsetsCompat onApplyWindowInsets(View view, @NonNull WindowInsetsCompat windowInsets) {
        return windowInsets;
    }

    public void onCreate(@Nullable Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // Back presses and outside touches don't close the dialog, so closing must go through
        // onCloseClick or dismiss.
        this.setCancelable(false);
        this.setOnShowListener(this);
        this.setOnDismissListener(this);
        this.setContentView(this.getTheBinding().getRoot());
        Window window = this.getWindow();

        if (window != null) {
            // Lets content draw behind the system bars; the insets reach onApplyWindowInsets
            // through the listener set below.
            WindowCompat.setDecorFitsSystemWindows(window, false);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            // Copies the current attributes so only size, gravity and animation change.
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = this.overlay.windowWidth;
            layoutParams.height = this.overlay.windowHeight;
            // Gravity is the OR of the vertical and horizontal flags from the overlay.
            layoutParams.gravity = overlay.getVerticalPosition() | overlay.horizontalPosition;
            layoutParams.windowAnimations = overlay.getWindowAnimation();

            window.setAttributes(layoutParams);
            ViewCompat.setOnApplyWindowInsetsListener(window.getDecorView(), this::onApplyWindowInsets);
        }
    }

    public void onStart() {
        super.onStart();
        // The first view started for a fragment creates that fragment's list.
        if (!OverlayData.overlays.containsKey(this.overlay.fragment)) {
            OverlayData.overlays.put(this.overlay.fragment, new ArrayList());
        }

        ArrayList list = (ArrayList) OverlayData.overlays.get(this.overlay.fragment);
        if (list != null) {
            list.add(this);
        }
    }

    public void onStop() {
        // Nothing in this class sets isVisible back to true after a stop.
        this.isVisible = false;

        ArrayList list = (ArrayList) OverlayData.overlays.get(this.overlay.fragment);
        if (list != null) {
            list.remove(this);
        }

        // An emptied list is removed, so the map only keeps fragments that still have a started
        // view.
        list = (ArrayList) OverlayData.overlays.get(this.overlay.fragment);
        if (list != null && list.isEmpty()) {
            OverlayData.overlays.remove(this.overlay.fragment);
        }

        // Drops anything posted to theHandler so it can't run after the dialog has stopped.
        this.theHandler.removeCallbacksAndMessages(null);

        super.onStop();
    }

    public final void onShow(@NonNull DialogInterface aDialog) {
        // The sound plays on every show, and nothing plays when getSpawnSound returns null.
        Integer overlaySound = this.overlay.getSpawnSound();
        if (overlaySound != null) {
            SoundManager.getInstance().play(overlaySound.intValue());
        }
    }

    public final void onDismiss(@NonNull DialogInterface aDialog) {
    }

    /**
     * The callback runs before the dialog is dismissed; a null callback just dismisses.
     */
    public final void dismiss(@Nullable Function0 callback) {
        if (callback != null) {
            callback.invoke();
        }

        this.dismiss();
    }

    /**
     * Each typed getter casts theBinding and throws ClassCastException if the binding is of
     * another type.
     */
    public PopupAgeRestrictionBinding getAgeRestrictionBinding() {
        return (PopupAgeRestrictionBinding) this.getTheBinding();
    }

    public PopupAlertBinding getAlertBinding() {
        return (PopupAlertBinding) this.getTheBinding();
    }

    public PopupWelcomeBinding getWelcomeBinding() {
        return (PopupWelcomeBinding) this.getTheBinding();
    }

    public PopupWordalyzerActivateBinding getWordalyzerActivateBinding() {
        return (PopupWordalyzerActivateBinding) this.getTheBinding();
    }

    public PopupItemsReceivedBinding getBinding() {
        return (PopupItemsReceivedBinding) this.getTheBinding();
    }

    public PopupGiftReceivedBinding getGiftReceivedBinding() {
        return (PopupGiftReceivedBinding) this.getTheBinding();
    }

    public PopupTournamentInviteBinding getTournamentInviteBinding() {
        return (PopupTournamentInviteBinding) this.getTheBinding();
    }

    public PopupBattleInviteBinding getBattleInviteBinding() {
        return (PopupBattleInviteBinding) this.getTheBinding();
    }

    public PopupChallengeRewardBinding getChallengeRewardBinding() {
        return (PopupChallengeRewardBinding) this.getTheBinding();
    }

    public PopupTournamentRewardReceivedBinding getTournamentRewardReceivedBinding() {
        return (PopupTournamentRewardReceivedBinding) this.getTheBinding();
    }

    public PopupGiftSendBinding getGiftSendBinding() {
        return (PopupGiftSendBinding) this.getTheBinding();
    }

    public OverlayPromoInterstitialBinding getPromoInterstitialBinding() {
        return (OverlayPromoInterstitialBinding) this.getTheBinding();
    }

    public PopupReportPlayerBinding getReportPlayerBinding() {
        return (PopupReportPlayerBinding) this.getTheBinding();
    }

    public PopupPlayWithFriendsBinding getPlayWithFriendsBinding() {
        return (PopupPlayWithFriendsBinding) this.getTheBinding();
    }

    public PopupGameInviteBinding getGameInviteBinding() {
        return (PopupGameInviteBinding) this.getTheBinding();
    }

    public PopupQuickPurchaseBinding getQuickPurchaseBinding() {
        return (PopupQuickPurchaseBinding) this.getTheBinding();
    }

    public PopupReetenBinding getReetenBinding() {
        return (PopupReetenBinding) this.getTheBinding();
    }
}
