package nl.zalnovik.wordon.overlays;

import air.com.flaregames.wordon.R;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

/**
 * Base for a popup bound to a fragment; subclasses supply the view and may override its position,
 * animation and spawn sound.
 */
public abstract class OverlayData {
    /**
     * Maps each fragment to the list of its started overlay views. OverlayView adds to it in
     * onStart and removes from it in onStop.
     */
    public static final HashMap overlays = new HashMap();
    public final int verticalPosition = Gravity.CENTER_VERTICAL;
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
    public OverlayData$OverlayView createView(FragmentActivity fragment) {
        return createView((Context) fragment);
    }

    /** Kotlin popups build their view here; a popup overrides one of the two createView forms. */
    @Nullable
    public OverlayData$OverlayView createView(Context context) {
        throw new IllegalStateException(getClass().getName() + " builds no view");
    }

    /** The view base Kotlin popups extend: a view of this overlay (or of the one given). */
    public class OverlayView extends OverlayData$OverlayView {
        public OverlayView(Context context) {
            super(OverlayData.this, context);
        }

        public OverlayView(OverlayData overlay, Context context) {
            super(overlay, context);
        }
    }

    @Nullable
    public Integer getSpawnSound() {
        return null;
    }

    @Nullable
    public final OverlayData$OverlayView show() {
        // Returns null and shows nothing when the fragment has no activity.
        FragmentActivity bindings = this.fragment.getActivity();
        if (bindings != null) {
            OverlayData$OverlayView view = this.createView(bindings);
            view.setOwnerActivity(bindings);
            view.show();
            return view;
        }
        return null;
    }
}
