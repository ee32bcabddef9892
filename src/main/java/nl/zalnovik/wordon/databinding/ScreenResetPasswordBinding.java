/*
 * Wraps the password reset layout in a binding with typed fields for its app bar, action button,
 * container, four text inputs and label. The inflate overloads create the tree and hand it to
 * bind. bind finds each child by ID in a fixed order and stops at the first missing one with an
 * exception, so a constructed binding always has every field. Callers read the views through the
 * fields and the root through getRoot.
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

public final class ScreenResetPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBar appbar;

  @NonNull
  public final HBButton buttonAction;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final HBEditText inputCode;

  @NonNull
  public final HBEditText inputEmail;

  @NonNull
  public final HBEditText inputPassword;

  @NonNull
  public final HBEditText inputRepeatPassword;

  @NonNull
  public final HBTextView textLabel;

  /**
   * Reached only from bind after all eight lookups succeed, so none of the arguments can be null.
   */
  private ScreenResetPasswordBinding(@NonNull ConstraintLayout rootView, @NonNull AppBar appbar,
      @NonNull HBButton buttonAction, @NonNull ConstraintLayout container,
      @NonNull HBEditText inputCode, @NonNull HBEditText inputEmail,
      @NonNull HBEditText inputPassword, @NonNull HBEditText inputRepeatPassword,
      @NonNull HBTextView textLabel) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.buttonAction = buttonAction;
    this.container = container;
    this.inputCode = inputCode;
    this.inputEmail = inputEmail;
    this.inputPassword = inputPassword;
    this.inputRepeatPassword = inputRepeatPassword;
    this.textLabel = textLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means layout attributes on the XML root that need one are ignored, and the caller
    // must attach the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent without attaching, so the root gets matching layout params. The
    // manual addView that follows needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.screen_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenResetPasswordBinding bind(@NonNull View rootView) {
    int id;
    // A null result at any lookup breaks out of this block. Reaching the code below it means a
    // view is missing, and id still holds its ID.
    missingId: {
      id = R.id.appbar;
      AppBar appbar = (AppBar) _UtilKt.findChildViewById(id, rootView);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.button_action;
      HBButton buttonAction = (HBButton) _UtilKt.findChildViewById(id, rootView);
      if (buttonAction == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = (ConstraintLayout) _UtilKt.findChildViewById(id, rootView);
      if (container == null) {
        break missingId;
      }

      id = R.id.input_code;
      HBEditText inputCode = (HBEditText) _UtilKt.findChildViewById(id, rootView);
      if (inputCode == null) {
        break missingId;
      }

      id = R.id.input_email;
      HBEditText inputEmail = (HBEditText) _UtilKt.findChildViewById(id, rootView);
      if (inputEmail == null) {
        break missingId;
      }

      id = R.id.input_password;
      HBEditText inputPassword = (HBEditText) _UtilKt.findChildViewById(id, rootView);
      if (inputPassword == null) {
        break missingId;
      }

      // The two password inputs are separate IDs. A layout with only input_password passes the
      // earlier check and then fails here.
      id = R.id.input_repeat_password;
      HBEditText inputRepeatPassword = (HBEditText) _UtilKt.findChildViewById(id, rootView);
      if (inputRepeatPassword == null) {
        break missingId;
      }

      id = R.id.text_label;
      HBTextView textLabel = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (textLabel == null) {
        break missingId;
      }

      // The root is cast too, so bind throws ClassCastException if the tree's top view is not a
      // ConstraintLayout.
      return new ScreenResetPasswordBinding((ConstraintLayout) rootView, appbar, buttonAction,
          container, inputCode, inputEmail, inputPassword, inputRepeatPassword, textLabel);
    }
    // getResourceName maps the saved ID to its "package:id/name" form. A missing input_code, for
    // example, gives a message ending in ":id/input_code".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
