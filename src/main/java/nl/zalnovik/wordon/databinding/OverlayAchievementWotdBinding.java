/*
 * Holder for an achievement overlay: the constructor receives the overlay's views and keeps the
 * root, the coin and star labels, and the coin and star reward containers as fields. There is no
 * inflate method here, so the caller looks the views up, and getRoot returns the ConstraintLayout
 * root.
 */
package nl.zalnovik.wordon.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.ui.components.HBTextView;

public final class OverlayAchievementWotdBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final HBTextView labelCoins;

    public final HBTextView labelStars;

    public final ConstraintLayout rewardCoins;

    public final ConstraintLayout rewardStars;

    public OverlayAchievementWotdBinding(ConstraintLayout rootView, AppCompatImageView backdrop,
            ConstraintLayout content, HBTextView labelCoins, HBTextView labelStars,
            ConstraintLayout rewardCoins, ConstraintLayout rewardStars, HBTextView textviewTitle,
            HBTextView textviewWotd) {
        this.rootView = rootView;
        this.labelCoins = labelCoins;
        this.labelStars = labelStars;
        this.rewardCoins = rewardCoins;
        this.rewardStars = rewardStars;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
