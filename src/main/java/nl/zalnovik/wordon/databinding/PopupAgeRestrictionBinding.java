/*
 * Binds the popup_age_restriction layout. inflate builds the view tree, bind looks up the five
 * required children through find, and the constructor stores them with the root in final fields.
 * find is the one place a missing child becomes an exception, so bind either returns a complete
 * binding or throws.
 */
package nl.zalnovik.wordon.databinding;

import android.view.LayoutInflater;
import nl.zalnovik.wordon.R;
import okio._UtilKt;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.ui.components.HBButton;
import nl.zalnovik.wordon.ui.components.HBTextView;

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

  public static PopupAgeRestrictionBinding inflate(LayoutInflater inflater) {
    // A null parent with attach false leaves the new root detached, so the caller must add
    // getRoot() to a container.
    return bind(inflater.inflate(R.layout.popup_age_restriction, null, false));
  }

  /** Throws NullPointerException naming the first missing view. */
  public static PopupAgeRestrictionBinding bind(View rootView) {
    // Lookups stop at the first failure: if button_negative is absent, the error names it and the
    // last three ids are never searched.
    HBButton buttonLink = ((HBButton) find(rootView, R.id.button_link));
    HBButton buttonNegative = ((HBButton) find(rootView, R.id.button_negative));
    HBButton buttonPositive = ((HBButton) find(rootView, R.id.button_positive));
    HBTextView textviewContent = ((HBTextView) find(rootView, R.id.textview_content));
    HBTextView textviewTitle = ((HBTextView) find(rootView, R.id.textview_title));
    // A root that is not a ConstraintLayout fails this cast with ClassCastException.
    return new PopupAgeRestrictionBinding((ConstraintLayout) rootView, buttonLink, buttonNegative, buttonPositive, textviewContent, textviewTitle);
  }

  private static View find(View rootView, int id) {
    View view = _UtilKt.findChildViewById(id, rootView);
    if (view == null) {
      // getResourceName turns the int id into its resource name for the message.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
