/*
 * Base for popup overlays shown over a Fragment. A subclass supplies the dialog by overriding one
 * of the createView forms, and show() builds it against the fragment's activity, makes that
 * activity its owner and shows it. The nested OverlayView Dialog applies the overlay's window
 * size, gravity and animation in onCreate and plays the optional spawn sound when shown. The
 * static overlays map tracks, per fragment, which dialogs are currently started. The typed binding
 * getters only cast theBinding, which a subclass must set before onCreate runs.
 */
package nl.zalnovik.wordon.overlays;

import air.com.flaregames.wordon.R;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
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
import nl.zalnovik.wordon.databinding.OverlayBottomListBinding;
import java.util.HashMap;

public abstract class OverlayData {
    /**
     * Shared by every overlay: maps a Fragment to the ArrayList of its started OverlayViews. An
     * entry is created on that fragment's first onStart and removed when its last view stops.
     */
    public static final HashMap overlays = new HashMap();
    /**
     * Read through getVerticalPosition, which subclasses can override; onCreate ORs it with
     * horizontalPosition to form the window gravity.
     */
    public final int verticalPosition = Gravity.CENTER_VERTICAL;
    /**
     * Window size applied in onCreate: WRAP_CONTENT tall here, MATCH_PARENT wide below.
     */
    public final int windowHeight = WindowManager.LayoutParams.WRAP_CONTENT;
    public final int windowAnimation = R.style.Theme_WordOn_PlayfulFadeInOutAnimations;
    public final Fragment fragment;
    public final int horizontalPosition = Gravity.CENTER_VERTICAL;
    public final int windowWidth = WindowManager.LayoutParams.MATCH_PARENT;
    public OverlayData(@NonNull Fragment fragment) {
        this.fragment = fragment;
    }

    public int getVerticalPosition() {
        return this.verticalPosition;
    }

    public int getWindowAnimation() {
        return this.windowAnimation;
    }

    /** Java popups build their view here; the default hands over to createView(Context). */
    @Nullable
    public OverlayView createView(FragmentActivity fragment) {
        return createView((Context) fragment);
    }

    /** Kotlin popups build their view here; a popup overrides one of the two createView forms. */
    @Nullable
    public OverlayView createView(Context context) {
        // Reached only when a subclass overrides neither createView form; the message names the
        // concrete class.
        throw new IllegalStateException(getClass().getName() + " builds no view");
    }

    /**
     * Dialog for one OverlayData (the view Java and Kotlin popups extend). It registers itself in
     * OverlayData.overlays between onStart and onStop.
     */
    public abstract static class OverlayView extends Dialog implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener {
        /**
         * onStop clears every pending callback and message on this handler, so work posted here
         * never runs after the dialog stops.
         */
        public final Handler theHandler = new Handler(Looper.getMainLooper());
        public final OverlayData overlay;
        /**
         * Must be assigned before onCreate, which reads it through getTheBinding to set the
         * content view.
         */
        public ViewBinding theBinding;

        /**
         * Cleared in onStop; nothing in this class sets it back to true.
         */
        public boolean isVisible = true;
        /**
         * Ready-made listener for close buttons; dismissing stops the dialog, and onStop then
         * unregisters it from overlays.
         */
        public final View.OnClickListener onCloseClick = view -> dismiss();

        public OverlayView(OverlayData overlay, Context context) {
            super(context);
            this.overlay = overlay;
        }

        /**
         * A null binding throws Kotlin's UninitializedPropertyAccessException, naming theBinding,
         * so a subclass that never assigned it fails here in onCreate; the return after the throw
         * is never reached.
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
            // Not cancelable, so back presses and outside touches leave it open and popups close
            // only through their own buttons or code.
            this.setCancelable(false);
            // Registers itself so onShow can play the spawn sound.
            this.setOnShowListener(this);
            this.setOnDismissListener(this);
            this.setContentView(this.getTheBinding().getRoot());
            Window window = this.getWindow();

            if (window != null) {
                // Content draws behind the system bars; the insets listener set below is what
                // passes the insets on to onApplyWindowInsets.
                WindowCompat.setDecorFitsSystemWindows(window, false);
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                // Starts from the window's current attributes so only width, height, gravity and
                // animation change.
                layoutParams.copyFrom(window.getAttributes());
                layoutParams.width = this.overlay.windowWidth;
                layoutParams.height = this.overlay.windowHeight;
                // ORs the two Gravity values; with both defaults the result is CENTER_VERTICAL.
                layoutParams.gravity = overlay.getVerticalPosition() | overlay.horizontalPosition;
                layoutParams.windowAnimations = overlay.getWindowAnimation();

                window.setAttributes(layoutParams);
                ViewCompat.setOnApplyWindowInsetsListener(window.getDecorView(), this::onApplyWindowInsets);
            }
        }

        public void onStart() {
            super.onStart();
            // The first start for a fragment creates its list; later views are appended, so a
            // fragment with two started popups maps to a two-element list.
            if (!OverlayData.overlays.containsKey(this.overlay.fragment)) {
                OverlayData.overlays.put(this.overlay.fragment, new ArrayList());
            }

            ArrayList list = (ArrayList) OverlayData.overlays.get(this.overlay.fragment);
            if (list != null) {
                list.add(this);
            }
        }

        public void onStop() {
            this.isVisible = false;

            ArrayList list = (ArrayList) OverlayData.overlays.get(this.overlay.fragment);
            if (list != null) {
                // Dialog keeps Object's equals, so this removes this exact instance only.
                list.remove(this);
            }

            list = (ArrayList) OverlayData.overlays.get(this.overlay.fragment);
            // Drops the entry once its list is empty, so a fragment with no started popups has no
            // key in the map.
            if (list != null && list.isEmpty()) {
                OverlayData.overlays.remove(this.overlay.fragment);
            }

            // A null token removes all callbacks and messages posted to this handler.
            this.theHandler.removeCallbacksAndMessages(null);

            super.onStop();
        }

        public final void onShow(@NonNull DialogInterface aDialog) {
            // Subclasses override getSpawnSound; the default null plays nothing.
            Integer overlaySound = this.overlay.getSpawnSound();
            if (overlaySound != null) {
                SoundManager.getInstance().play(overlaySound.intValue());
            }
        }

        /**
         * Registered in onCreate but empty; unregistering from overlays happens in onStop instead.
         */
        public final void onDismiss(@NonNull DialogInterface aDialog) {
        }

        public final void dismiss(@Nullable Function0 callback) {
            // The callback runs first, while the dialog is still showing; a null callback just
            // dismisses.
            if (callback != null) {
                callback.invoke();
            }

            this.dismiss();
        }

        /**
         * Each typed getter casts theBinding; the cast succeeds only when the subclass set a
         * binding of that layout, otherwise it throws ClassCastException.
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

        public PopupItemsReceivedBinding getItemsReceivedBinding() {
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

        /** Hides the dialog, then runs the listener (as a close button would). */
        public final void hide(@Nullable View.OnClickListener listener) {
            // hide() keeps the dialog and does not stop it, so it stays registered in overlays and
            // its handler keeps its pending work.
            this.hide();
            if (listener != null) {
                // The listener gets the decor view, or null when the dialog has no window.
                listener.onClick(this.getWindow() != null ? this.getWindow().getDecorView() : null);
            }
        }

        // The merged views' binding getters, one per layout they serve.
        public PopupAgeRestrictionBinding getBinding_3() {
            return (PopupAgeRestrictionBinding) this.getTheBinding();
        }

        public PopupGiftReceivedBinding getBinding_5() {
            return (PopupGiftReceivedBinding) this.getTheBinding();
        }

        public PopupTournamentInviteBinding getBinding_6() {
            return (PopupTournamentInviteBinding) this.getTheBinding();
        }

        public PopupBattleInviteBinding getBinding_7() {
            return (PopupBattleInviteBinding) this.getTheBinding();
        }

        public OverlayPromoInterstitialBinding getBinding_11() {
            return (OverlayPromoInterstitialBinding) this.getTheBinding();
        }

        public PopupReportPlayerBinding getBinding_12() {
            return (PopupReportPlayerBinding) this.getTheBinding();
        }

        public PopupAlertBinding getBinding_15() {
            return (PopupAlertBinding) this.getTheBinding();
        }

        public OverlayBottomListBinding getBinding_18() {
            return (OverlayBottomListBinding) this.getTheBinding();
        }
    }

    @Nullable
    public Integer getSpawnSound() {
        return null;
    }

    @Nullable
    public final OverlayView show() {
        // getActivity is null when the fragment is not attached, so nothing is shown and null is
        // returned.
        FragmentActivity bindings = this.fragment.getActivity();
        if (bindings != null) {
            // Although createView is marked nullable, its result is used directly, so a subclass
            // must return a view here.
            OverlayView view = this.createView(bindings);
            // The owner activity is set before show so the dialog is tied to the fragment's
            // activity.
            view.setOwnerActivity(bindings);
            view.show();
            return view;
        }
        return null;
    }
}
