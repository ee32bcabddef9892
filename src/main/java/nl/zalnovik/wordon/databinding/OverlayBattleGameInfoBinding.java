/*
 * Holder for a battle game info overlay that keeps the root, the content container and the title
 * and subtitle text views as the caller passes them; getRoot returns that root, and nothing here
 * inflates or checks the views.
 */
package nl.zalnovik.wordon.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.ui.components.HBTextView;

public final class OverlayBattleGameInfoBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ConstraintLayout content;

    public final HBTextView textviewSubtitle;

    public final HBTextView textviewTitle;

    public OverlayBattleGameInfoBinding(ConstraintLayout rootView, ConstraintLayout content,
            HBTextView textviewSubtitle, HBTextView textviewTitle) {
        this.rootView = rootView;
        this.content = content;
        this.textviewSubtitle = textviewSubtitle;
        this.textviewTitle = textviewTitle;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
