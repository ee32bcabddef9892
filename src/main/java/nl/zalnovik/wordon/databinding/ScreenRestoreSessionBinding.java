/*
 * Gives typed access to the views of the restore-session layout: an app bar, login and logout
 * buttons, a container and two text views. inflate builds the tree and passes it to bind. bind
 * looks up each child in order and throws on the first one missing, so a returned binding never
 * holds a null. getRoot returns the top-level ConstraintLayout.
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
import nl.zalnovik.wordon.ui.components.HBTextView;

import okio._UtilKt;

public final class ScreenRestoreSessionBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is private and is exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBar appbar;

  @NonNull
  public final HBButton buttonLogin;

  @NonNull
  public final HBButton buttonLogout;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final HBTextView textDescription;

  @NonNull
  public final HBTextView textTitle;

  private ScreenRestoreSessionBinding(@NonNull ConstraintLayout rootView, @NonNull AppBar appbar,
      @NonNull HBButton buttonLogin, @NonNull HBButton buttonLogout,
      @NonNull ConstraintLayout container, @NonNull HBTextView textDescription,
      @NonNull HBTextView textTitle) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.buttonLogin = buttonLogin;
    this.buttonLogout = buttonLogout;
    this.container = container;
    this.textDescription = textDescription;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenRestoreSessionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the caller places getRoot where it
    // belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenRestoreSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, shapes the root's layout params; attaching happens on the next line.
    // So attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.screen_restore_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenRestoreSessionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID to id first. After an early break out of this block, id names the
    // view that was not found.
    missingId: {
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

      id = R.id.button_logout;
      HBButton buttonLogout = (HBButton) _UtilKt.findChildViewById(id, rootView);
      if (buttonLogout == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = (ConstraintLayout) _UtilKt.findChildViewById(id, rootView);
      if (container == null) {
        break missingId;
      }

      id = R.id.text_description;
      HBTextView textDescription = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (textDescription == null) {
        break missingId;
      }

      // This layout uses text_title where the register and forgot-password bindings use
      // textview_title, so the field names differ between screens.
      id = R.id.text_title;
      HBTextView textTitle = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (textTitle == null) {
        break missingId;
      }

      return new ScreenRestoreSessionBinding((ConstraintLayout) rootView, appbar, buttonLogin,
          buttonLogout, container, textDescription, textTitle);
    }
    // Resolves the saved ID to its resource name so the NullPointerException text names the
    // missing element, not a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
