package nl.zalnovik.wordon.game.tile;

import android.animation.ValueAnimator;
import android.graphics.Color;


import nl.zalnovik.wordon.ui.components.HBTextViewNumberTicker;

/**
 * One update listener for two uses, picked by kind. target and extra must be the types that the
 * chosen case casts to.
 */
public final class TileViewProxyAnimatorUpdate implements ValueAnimator.AnimatorUpdateListener {

    private final int kind;

    private final Object target;

    private final Object extra;

    public TileViewProxyAnimatorUpdate(int kind, Object target, Object extra) {

        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (this.kind) {
            case 0: {

                TileViewProxy proxy = (TileViewProxy) this.target;
                ValueAnimator anim = (ValueAnimator)this.extra;

                if (proxy.theSnapshot != null) {

                    // The value is the alpha, 0 to 255, of a white filter on the snapshot. Nothing
                    // changes while theSnapshot is null.
                    int lValue = (int)anim.getAnimatedValue();

                    // Update alpha animation based on the fade in/out state.
                    int lAlpha = lValue;
                    proxy.theSnapshot.setColorFilter(Color.argb(lAlpha, 255, 255, 255));
                    // Alpha percentage.
                    float lAlphaValue = anim.getAnimatedFraction();
                }

            } break;

            default: {

                HBTextViewNumberTicker numberTicker = (HBTextViewNumberTicker)target;
                final ValueAnimator anim = (ValueAnimator) this.extra;

                // Update animation.
                numberTicker.setText(String.valueOf(anim.getAnimatedValue()));

            } break;

        }
    }
}
