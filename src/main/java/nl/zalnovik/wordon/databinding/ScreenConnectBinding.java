/*
 * Wraps one of three screen layouts behind a single set of fields, with variant recording which
 * constructor filled them. The fields typed as View hold buttons, image views, edit texts or
 * layouts depending on the variant, so a cast on them is only valid for the matching variant. The
 * one-argument inflate inflates popup_battle_prepare_round and builds variant 1 after checking
 * each child id. The three-argument inflate inflates screen_connect and builds variant 0 from
 * plain findViewById calls. Neither factory here produces variant 2.
 */
package nl.zalnovik.wordon.databinding;

import air.com.flaregames.wordon.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.ui.components.AppBar;
import nl.zalnovik.wordon.ui.components.HBButton;
import nl.zalnovik.wordon.ui.components.HBEditText;
import nl.zalnovik.wordon.ui.components.HBTextView;

import okio._UtilKt;

public final class ScreenConnectBinding implements ViewBinding {
  // Tells which of the shared layouts this binding was built from.
  public final int variant;
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Declared as LinearLayout; variants 0 and 2 store an AppBar here, which compiles only because
   * AppBar is a LinearLayout subclass.
   */
  @NonNull
  public final LinearLayout appbar;

  @NonNull
  public final HBButton buttonConnectFacebook;

  /**
   * Typed View because variants 0 and 2 pass an HBButton and variant 1 passes a ConstraintLayout.
   */
  @NonNull
  public final View buttonEmailLogin;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Variant 0 stores an HBButton here, variant 1 a ConstraintLayout and variant 2 an HBEditText.
   */
  @NonNull
  public final View buttonEmailRegister;

  /**
   * Variant 0 stores an AppCompatImageView here, variant 1 a ConstraintLayout and variant 2 an
   * HBEditText.
   */
  @NonNull
  public final View buttonFacebookIcon;

  /**
   * Variant 0 stores an HBTextView here, variant 1 any View and variant 2 an HBEditText.
   */
  @NonNull
  public final View textviewTitle;

  @NonNull
  public final HBTextView textFacebookInfoAccess;

  @NonNull
  public final HBTextView textFacebookInfoPermission;

  /**
   * Variant 1 constructor; its parameter order differs from the other two, so arguments are
   * matched by position, not by name.
   */
  public ScreenConnectBinding(@NonNull ConstraintLayout rootView,
      @NonNull HBButton buttonConnectFacebook, @NonNull LinearLayout appbar,
      @NonNull ConstraintLayout container, @NonNull ConstraintLayout buttonEmailLogin,
      @NonNull HBTextView textFacebookInfoAccess,
      @NonNull ConstraintLayout buttonEmailRegister, @NonNull ConstraintLayout buttonFacebookIcon,
      @NonNull View textviewTitle, @NonNull HBTextView textFacebookInfoPermission) {
    this.variant = 1;
    this.rootView = rootView;
    this.buttonConnectFacebook = buttonConnectFacebook;
    this.appbar = appbar;
    this.container = container;
    this.buttonEmailLogin = buttonEmailLogin;
    this.textFacebookInfoAccess = textFacebookInfoAccess;
    this.buttonEmailRegister = buttonEmailRegister;
    this.buttonFacebookIcon = buttonFacebookIcon;
    this.textviewTitle = textviewTitle;
    this.textFacebookInfoPermission = textFacebookInfoPermission;
  }

  /**
   * Variant 0 constructor; each parameter has the type that the screen_connect factory casts its
   * lookup to.
   */
  public ScreenConnectBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBar appbar, @NonNull HBButton buttonConnectFacebook,
      @NonNull HBButton buttonEmailLogin, @NonNull HBButton buttonEmailRegister,
      @NonNull AppCompatImageView buttonFacebookIcon, @NonNull ConstraintLayout container,
      @NonNull HBTextView textFacebookInfoAccess, @NonNull HBTextView textFacebookInfoPermission,
      @NonNull HBTextView textviewTitle) {
    this.variant = 0;
    this.rootView = rootView;
    this.appbar = appbar;
    this.buttonConnectFacebook = buttonConnectFacebook;
    this.buttonEmailLogin = buttonEmailLogin;
    this.buttonEmailRegister = buttonEmailRegister;
    this.buttonFacebookIcon = buttonFacebookIcon;
    this.container = container;
    this.textFacebookInfoAccess = textFacebookInfoAccess;
    this.textFacebookInfoPermission = textFacebookInfoPermission;
    this.textviewTitle = textviewTitle;
  }

  /**
   * Variant 2 constructor; three of the View-typed fields receive HBEditText instances, so casting
   * them to a button, image or text view fails for this variant.
   */
  public ScreenConnectBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBar appbar, @NonNull HBButton buttonConnectFacebook,
      @NonNull HBButton buttonEmailLogin, @NonNull ConstraintLayout container,
      @NonNull HBEditText buttonEmailRegister, @NonNull HBEditText buttonFacebookIcon,
      @NonNull HBEditText textviewTitle, @NonNull HBTextView textFacebookInfoAccess,
      @NonNull HBTextView textFacebookInfoPermission) {
    this.variant = 2;
    this.rootView = rootView;
    this.appbar = appbar;
    this.buttonConnectFacebook = buttonConnectFacebook;
    this.buttonEmailLogin = buttonEmailLogin;
    this.container = container;
    this.buttonEmailRegister = buttonEmailRegister;
    this.buttonFacebookIcon = buttonFacebookIcon;
    this.textviewTitle = textviewTitle;
    this.textFacebookInfoAccess = textFacebookInfoAccess;
    this.textFacebookInfoPermission = textFacebookInfoPermission;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Every branch, default included, returns rootView, so the result is the same for any variant.
    switch (variant) {
      case 0: {
        return rootView;
      }
      case 1: {
        return rootView;
      }
      case 2: {
        return rootView;
      }
      default: {
        return rootView;
      }
    }
  }

  @NonNull
  public static ScreenConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the returned root is detached.
    View root = inflater.inflate(R.layout.popup_battle_prepare_round, null, false);
    // id is reassigned before each search, so when the block is left early it holds the id that
    // was not found.
    int id = R.id.button_continue;
    // Labeled block: each failed lookup breaks out to the throw below and skips construction; only
    // a full set of views reaches the return.
    missingId: {
      HBButton buttonContinue = (HBButton) _UtilKt.findChildViewById(id, root);
      if (buttonContinue == null) {
        break missingId;
      }
      id = R.id.card_container;
      LinearLayout cardContainer = (LinearLayout) _UtilKt.findChildViewById(id, root);
      if (cardContainer == null) {
        break missingId;
      }
      // This root cast runs after two lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException only if button_continue and card_container were found.
      ConstraintLayout rootView = (ConstraintLayout) root;
      id = R.id.info_container;
      ConstraintLayout infoContainer = (ConstraintLayout) _UtilKt.findChildViewById(id, root);
      if (infoContainer == null) {
        break missingId;
      }
      id = R.id.info_label;
      HBTextView infoLabel = (HBTextView) _UtilKt.findChildViewById(id, root);
      if (infoLabel == null) {
        break missingId;
      }
      id = R.id.popup_content;
      ConstraintLayout popupContent = (ConstraintLayout) _UtilKt.findChildViewById(id, root);
      if (popupContent == null) {
        break missingId;
      }
      id = R.id.target_container;
      ConstraintLayout targetContainer = (ConstraintLayout) _UtilKt.findChildViewById(id, root);
      if (targetContainer == null) {
        break missingId;
      }
      id = R.id.target_drop;
      // Kept as a plain View, so any widget type under target_drop is accepted.
      View targetDrop = _UtilKt.findChildViewById(id, root);
      if (targetDrop == null) {
        break missingId;
      }
      id = R.id.textview_content;
      HBTextView textviewContent = (HBTextView) _UtilKt.findChildViewById(id, root);
      if (textviewContent == null) {
        break missingId;
      }

      // The arguments fill the variant 1 constructor by position, and rootView is passed twice.
      return new ScreenConnectBinding(rootView, buttonContinue, cardContainer, rootView,
          infoContainer, infoLabel, popupContent, targetContainer, targetDrop, textviewContent);
    }
    // getResourceName turns the saved id into its package:type/entry name for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Variant 0: inflates screen_connect, attached to parent when asked. */
  @NonNull
  public static ScreenConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root while attachToParent false
    // keeps it detached, so attachment is decided just below.
    View root = inflater.inflate(R.layout.screen_connect, parent, false);
    // When attachToParent is true, the root is added as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // The findViewById results are passed through with no null check; only the casts can fail
    // here, with ClassCastException on a type mismatch.
    return new ScreenConnectBinding((ConstraintLayout) root, (AppBar) root.findViewById(R.id.appbar),
        (HBButton) root.findViewById(R.id.button_connect_facebook),
        (HBButton) root.findViewById(R.id.button_email_login),
        (HBButton) root.findViewById(R.id.button_email_register),
        (AppCompatImageView) root.findViewById(R.id.button_facebook_icon),
        (ConstraintLayout) root.findViewById(R.id.container),
        (HBTextView) root.findViewById(R.id.text_facebook_info_access),
        (HBTextView) root.findViewById(R.id.text_facebook_info_permission),
        (HBTextView) root.findViewById(R.id.textview_title));
  }
}
