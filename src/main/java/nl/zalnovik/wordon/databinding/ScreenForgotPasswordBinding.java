/*
 * Builds typed, non-null references to the views of the forgot-password layout. The inflate
 * overloads create the tree and then call bind. bind finds each required child in a fixed order
 * and fails on the first one missing, so a constructed instance always holds every field. The
 * fields never change afterwards, and callers reach the views through them and the root through
 * getRoot.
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

public final class ScreenForgotPasswordBinding implements ViewBinding {
  /**
   * Root of the tree this binding was built from. It is what getRoot returns for the caller to
   * attach or set as content.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBar appbar;

  @NonNull
  public final HBButton buttonResend;

  @NonNull
  public final HBButton buttonSubmit;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final HBEditText inputEmail;

  @NonNull
  public final HBTextView textExtra;

  @NonNull
  public final HBTextView textviewTitle;

  private ScreenForgotPasswordBinding(@NonNull ConstraintLayout rootView, @NonNull AppBar appbar,
      @NonNull HBButton buttonResend, @NonNull HBButton buttonSubmit,
      @NonNull ConstraintLayout container, @NonNull HBEditText inputEmail,
      @NonNull HBTextView textExtra, @NonNull HBTextView textviewTitle) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.buttonResend = buttonResend;
    this.buttonSubmit = buttonSubmit;
    this.container = container;
    this.inputEmail = inputEmail;
    this.textExtra = textExtra;
    this.textviewTitle = textviewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout attributes on the XML root that need a parent are not resolved, and
    // the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to generate layout params; attaching happens on the next line. So
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.screen_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenForgotPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup leaves this labeled block early. Reaching the code after it always means a
    // required view is absent, and id names that view.
    missingId: {
      id = R.id.appbar;
      AppBar appbar = (AppBar) _UtilKt.findChildViewById(id, rootView);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.button_resend;
      HBButton buttonResend = (HBButton) _UtilKt.findChildViewById(id, rootView);
      if (buttonResend == null) {
        break missingId;
      }

      id = R.id.button_submit;
      HBButton buttonSubmit = (HBButton) _UtilKt.findChildViewById(id, rootView);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = (ConstraintLayout) _UtilKt.findChildViewById(id, rootView);
      if (container == null) {
        break missingId;
      }

      id = R.id.input_email;
      HBEditText inputEmail = (HBEditText) _UtilKt.findChildViewById(id, rootView);
      if (inputEmail == null) {
        break missingId;
      }

      id = R.id.text_extra;
      HBTextView textExtra = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (textExtra == null) {
        break missingId;
      }

      id = R.id.textview_title;
      HBTextView textviewTitle = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (textviewTitle == null) {
        break missingId;
      }

      // Casting the root means bind accepts only trees whose top view is a ConstraintLayout; any
      // other root throws ClassCastException.
      return new ScreenForgotPasswordBinding((ConstraintLayout) rootView, appbar, buttonResend,
          buttonSubmit, container, inputEmail, textExtra, textviewTitle);
    }
    // Resolves the saved numeric ID to its resource name so the exception names the layout element
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
