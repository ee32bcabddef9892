/*
 * Wraps game_scores_view, whose ConstraintLayout root is also exposed as gameScores, together with
 * an info container and two number-ticker views for the other side's and your score. Either
 * inflate overload ends in bind, which requires info_container, otherScore and yourScore below the
 * root and otherwise throws naming the first one absent.
 */
package nl.zalnovik.wordon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.zalnovik.wordon.R;
import nl.zalnovik.wordon.ui.components.HBTextViewNumberTicker;

public final class GameScoresViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout gameScores;

  @NonNull
  public final RelativeLayout infoContainer;

  @NonNull
  public final HBTextViewNumberTicker otherScore;

  @NonNull
  public final HBTextViewNumberTicker yourScore;

  private GameScoresViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout gameScores, @NonNull RelativeLayout infoContainer,
      @NonNull HBTextViewNumberTicker otherScore, @NonNull HBTextViewNumberTicker yourScore) {
    this.rootView = rootView;
    this.gameScores = gameScores;
    this.infoContainer = infoContainer;
    this.otherScore = otherScore;
    this.yourScore = yourScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameScoresViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameScoresViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The result is the layout root only because attach is forced false here; adding to parent
    // happens separately.
    View root = inflater.inflate(R.layout.game_scores_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameScoresViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // No lookup is made for gameScores: it is the root, which findChildViewById never returns,
      // and the cast fails with ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout gameScores = (ConstraintLayout) rootView;

      id = R.id.info_container;
      RelativeLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      // The generic result of findChildViewById is cast on assignment, so a view with this id that
      // is not an HBTextViewNumberTicker throws ClassCastException instead of breaking to the
      // missing-view error.
      id = R.id.otherScore;
      HBTextViewNumberTicker otherScore = ViewBindings.findChildViewById(rootView, id);
      if (otherScore == null) {
        break missingId;
      }

      id = R.id.yourScore;
      HBTextViewNumberTicker yourScore = ViewBindings.findChildViewById(rootView, id);
      if (yourScore == null) {
        break missingId;
      }

      return new GameScoresViewBinding((ConstraintLayout) rootView, gameScores, infoContainer,
          otherScore, yourScore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
