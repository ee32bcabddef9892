/*
 * Gives typed, non-null references to the views of the email registration layout. Either inflate
 * overload builds the view tree and passes its root to bind. bind finds each required child by ID,
 * casts it to its widget type and hands them all to the private constructor. bind can also be
 * called on a tree that is already inflated. The fields never change after construction, and
 * getRoot returns the top-level ConstraintLayout that the caller puts on screen.
 */
package nl.zalnovik.wordon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.R;
import nl.zalnovik.wordon.ui.components.AppBar;
import nl.zalnovik.wordon.ui.components.HBButton;
import nl.zalnovik.wordon.ui.components.HBEditText;
import nl.zalnovik.wordon.ui.components.HBTextView;

import okio._UtilKt;

public final class ScreenEmailRegisterBinding implements ViewBinding {
  /**
   * Top of the inflated tree. It is kept private and read only through getRoot, unlike the public
   * child fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBar appbar;

  @NonNull
  public final HBButton buttonLogin;

  @NonNull
  public final HBButton buttonRegister;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final HBEditText inputDisplayName;

  @NonNull
  public final HBEditText inputEmail;

  @NonNull
  public final HBEditText inputEmailRepeat;

  @NonNull
  public final HBTextView textDescription;

  @NonNull
  public final HBTextView textviewTitle;

  /**
   * Private, so an instance can only come from bind, which has already checked that every argument
   * was found.
   */
  private ScreenEmailRegisterBinding(@NonNull ConstraintLayout rootView, @NonNull AppBar appbar,
      @NonNull HBButton buttonLogin, @NonNull HBButton buttonRegister,
      @NonNull ConstraintLayout container, @NonNull HBEditText inputDisplayName,
      @NonNull HBEditText inputEmail, @NonNull HBEditText inputEmailRepeat,
      @NonNull HBTextView textDescription, @NonNull HBTextView textviewTitle) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.buttonLogin = buttonLogin;
    this.buttonRegister = buttonRegister;
    this.container = container;
    this.inputDisplayName = inputDisplayName;
    this.inputEmail = inputEmail;
    this.inputEmailRepeat = inputEmailRepeat;
    this.textDescription = textDescription;
    this.textviewTitle = textviewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenEmailRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenEmailRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching, so the inflater can build the root's layout
    // params from it. Attaching is done by hand below, so a true attachToParent needs a non-null
    // parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.screen_email_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenEmailRegisterBinding bind(@NonNull View rootView) {
    // Set just before each lookup and never reset, so after a break it still holds the ID of the
    // view that was not found.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so only the first absent view
      // is reported even when several are missing.
      id = R.id.appbar;
      AppBar appbar = (AppBar) _UtilKt.findChildViewById(id, rootView);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.button_login;
      HBButton buttonLogin = (HBButton) _UtilKt.findChildViewById(id, rootView);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.button_register;
      HBButton buttonRegister = (HBButton) _UtilKt.findChildViewById(id, rootView);
      if (buttonRegister == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = (ConstraintLayout) _UtilKt.findChildViewById(id, rootView);
      if (container == null) {
        break missingId;
      }

      id = R.id.input_display_name;
      HBEditText inputDisplayName = (HBEditText) _UtilKt.findChildViewById(id, rootView);
      if (inputDisplayName == null) {
        break missingId;
      }

      id = R.id.input_email;
      HBEditText inputEmail = (HBEditText) _UtilKt.findChildViewById(id, rootView);
      if (inputEmail == null) {
        break missingId;
      }

      id = R.id.input_email_repeat;
      HBEditText inputEmailRepeat = (HBEditText) _UtilKt.findChildViewById(id, rootView);
      if (inputEmailRepeat == null) {
        break missingId;
      }

      id = R.id.text_description;
      HBTextView textDescription = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.textview_title;
      HBTextView textviewTitle = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (textviewTitle == null) {
        break missingId;
      }

      // The root itself is cast, so bind throws a ClassCastException if it is given a view that is
      // not a ConstraintLayout.
      return new ScreenEmailRegisterBinding((ConstraintLayout) rootView, appbar, buttonLogin,
          buttonRegister, container, inputDisplayName, inputEmail, inputEmailRepeat,
          textDescription, textviewTitle);
    }
    // getResourceName turns the numeric ID into its "package:id/name" form. For example, a missing
    // input_email gives a message ending in ":id/input_email".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
