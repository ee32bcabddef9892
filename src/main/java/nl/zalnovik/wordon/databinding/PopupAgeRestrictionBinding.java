package nl.zalnovik.wordon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.ui.components.HBButton;
import nl.zalnovik.wordon.ui.components.HBTextView;

/**
 * Holds the views of the age restriction popup so callers can reach them without lookups. Every
 * field is final and is assigned once in the constructor.
 */
public final class PopupAgeRestrictionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final HBButton buttonLink;

  @NonNull
  public final HBButton buttonNegative;

  @NonNull
  public final HBButton buttonPositive;

  @NonNull
  public final HBTextView textviewContent;

  @NonNull
  public final HBTextView textviewTitle;

  /**
   * The three buttons share a type, as do the two text views, so swapped arguments still compile.
   * Keep this parameter order.
   */
  public PopupAgeRestrictionBinding(@NonNull ConstraintLayout rootView,
      @NonNull HBButton buttonLink, @NonNull HBButton buttonNegative,
      @NonNull HBButton buttonPositive, @NonNull HBTextView textviewContent,
      @NonNull HBTextView textviewTitle) {
    this.rootView = rootView;
    this.buttonLink = buttonLink;
    this.buttonNegative = buttonNegative;
    this.buttonPositive = buttonPositive;
    this.textviewContent = textviewContent;
    this.textviewTitle = textviewTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
