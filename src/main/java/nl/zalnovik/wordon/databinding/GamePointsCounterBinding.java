/*
 * Binds game_points_counter, whose ConstraintLayout root doubles as the pointsCounter field, plus
 * a flash view and two text views for multiplier and points. bind takes the root without a lookup
 * and searches only below it for the other three ids, failing with the first missing one. Because
 * pointsCounter and the root are one object, getRoot() and pointsCounter reach the same view.
 */
package nl.zalnovik.wordon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.zalnovik.wordon.R;
import nl.zalnovik.wordon.ui.components.HBTextView;

public final class GamePointsCounterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout pointsCounter;

  @NonNull
  public final View pointsCounterFlash;

  @NonNull
  public final HBTextView pointsCounterMultiplier;

  @NonNull
  public final HBTextView pointsCounterPoints;

  private GamePointsCounterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout pointsCounter, @NonNull View pointsCounterFlash,
      @NonNull HBTextView pointsCounterMultiplier, @NonNull HBTextView pointsCounterPoints) {
    this.rootView = rootView;
    this.pointsCounter = pointsCounter;
    this.pointsCounterFlash = pointsCounterFlash;
    this.pointsCounterMultiplier = pointsCounterMultiplier;
    this.pointsCounterPoints = pointsCounterPoints;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GamePointsCounterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GamePointsCounterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root is returned and can be cast in bind; attaching
    // follows only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.game_points_counter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GamePointsCounterBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // The root is taken directly because findChildViewById skips the root itself; this cast runs
      // before any lookup, so a root of another type fails with ClassCastException rather than the
      // missing-view error.
      ConstraintLayout pointsCounter = (ConstraintLayout) rootView;

      // pointsCounterFlash is typed as a plain View, so a view of any class with this id is
      // accepted.
      id = R.id.points_counter_flash;
      View pointsCounterFlash = ViewBindings.findChildViewById(rootView, id);
      if (pointsCounterFlash == null) {
        break missingId;
      }

      id = R.id.points_counter_multiplier;
      HBTextView pointsCounterMultiplier = ViewBindings.findChildViewById(rootView, id);
      if (pointsCounterMultiplier == null) {
        break missingId;
      }

      id = R.id.points_counter_points;
      HBTextView pointsCounterPoints = ViewBindings.findChildViewById(rootView, id);
      if (pointsCounterPoints == null) {
        break missingId;
      }

      return new GamePointsCounterBinding((ConstraintLayout) rootView, pointsCounter,
          pointsCounterFlash, pointsCounterMultiplier, pointsCounterPoints);
    }
    // Reports the first of flash, multiplier or points that was absent, checked in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
