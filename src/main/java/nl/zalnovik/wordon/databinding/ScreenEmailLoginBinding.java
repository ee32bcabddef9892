/*
 * Binds the views of the screen_email_login layout to typed fields for an email sign-in form.
 * These are an app bar, a title, email and password inputs, and login and forgot-password buttons
 * inside a container. inflate builds the tree from the layout resource and hands the root to bind.
 * bind resolves the seven children in order and returns a binding only when all are present.
 * Otherwise it throws a NullPointerException naming the first missing id. getRoot supplies the
 * root ConstraintLayout.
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

public final class ScreenEmailLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBar appbar;

  @NonNull
  public final HBButton buttonForgotPassword;

  @NonNull
  public final HBButton buttonLogin;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final HBEditText inputEmail;

  @NonNull
  public final HBEditText inputPassword;

  @NonNull
  public final HBTextView textviewTitle;

  /**
   * Reachable only from bind, so each argument has already been confirmed non-null.
   */
  private ScreenEmailLoginBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppBar appbar, @NonNull final HBButton buttonForgotPassword,
      @NonNull final HBButton buttonLogin, @NonNull final ConstraintLayout container,
      @NonNull final HBEditText inputEmail, @NonNull final HBEditText inputPassword,
      @NonNull final HBTextView textviewTitle) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.buttonForgotPassword = buttonForgotPassword;
    this.buttonLogin = buttonLogin;
    this.container = container;
    this.inputEmail = inputEmail;
    this.inputPassword = inputPassword;
    this.textviewTitle = textviewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenEmailLoginBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenEmailLoginBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent is passed for layout params only; attaching happens afterwards and needs a
    // non-null parent when attachToParent is true, or addView throws.
    final View root = inflater.inflate(R.layout.screen_email_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenEmailLoginBinding bind(@NonNull final View rootView) {
    int id;
    // Setting id before each lookup means that, after a break, id names the first missing view.
    // Lookups run from appbar through textview_title, so with appbar present but
    // button_forgot_password missing, the message names button_forgot_password and the remaining
    // five views are not searched.
    missingId: {
      id = R.id.appbar;
      final AppBar appbar = (AppBar) _UtilKt.findChildViewById(id, rootView);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.button_forgot_password;
      final HBButton buttonForgotPassword = (HBButton) _UtilKt.findChildViewById(id, rootView);
      if (buttonForgotPassword == null) {
        break missingId;
      }

      id = R.id.button_login;
      final HBButton buttonLogin = (HBButton) _UtilKt.findChildViewById(id, rootView);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.container;
      final ConstraintLayout container = (ConstraintLayout) _UtilKt.findChildViewById(id, rootView);
      if (container == null) {
        break missingId;
      }

      id = R.id.input_email;
      final HBEditText inputEmail = (HBEditText) _UtilKt.findChildViewById(id, rootView);
      if (inputEmail == null) {
        break missingId;
      }

      id = R.id.input_password;
      final HBEditText inputPassword = (HBEditText) _UtilKt.findChildViewById(id, rootView);
      if (inputPassword == null) {
        break missingId;
      }

      id = R.id.textview_title;
      final HBTextView textviewTitle = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (textviewTitle == null) {
        break missingId;
      }

      // The root is cast unchecked, so a layout whose root is not a ConstraintLayout throws a
      // ClassCastException here once every child lookup has passed.
      return new ScreenEmailLoginBinding((ConstraintLayout) rootView, appbar, buttonForgotPassword,
          buttonLogin, container, inputEmail, inputPassword, textviewTitle);
    }
    // Reached only through a break; getResourceName turns the failing numeric id into a readable
    // resource name for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
