/*
 * Holds the views of a welcome screen for four layouts that reuse the same field names, with
 * classId 0 to 3 recording which one was bound. Each constructor hardcodes its classId and puts a
 * different widget type in each View or ViewGroup field, so callers must check classId before
 * casting. getRoot relies on classId: in the classId 3 layout the outer view is container rather
 * than rootView. inflate builds only the classId 0 form from screen_welcome, and it is the only
 * path that sets appbar.
 */
package nl.zalnovik.wordon.databinding;

import air.com.flaregames.wordon.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.avatar.AvatarView;
import nl.zalnovik.wordon.list.pickers.TilePickerView;
import nl.zalnovik.wordon.ui.components.AppBar;
import nl.zalnovik.wordon.ui.components.HBButton;
import nl.zalnovik.wordon.ui.components.HBImageView;
import nl.zalnovik.wordon.ui.components.HBTextView;

public final class ScreenWelcomeBinding implements ViewBinding {
  // Tells which of the layouts sharing this binding class was bound.
  public final int classId;

  /**
   * A ConstraintLayout for classIds 0 to 2 and the outer RelativeLayout for classId 3, which
   * getRoot returns in that case.
   */
  @NonNull
  public final ViewGroup container;

  /**
   * A ConstraintLayout for classIds 0 and 1 and a FrameLayout for classIds 2 and 3.
   */
  @NonNull
  public final ViewGroup containerHeader;

  @NonNull
  public final HBButton buttonConnectEmail;

  /**
   * For classId 3 this is an inner ConstraintLayout, not the view getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * An HBButton, FrameLayout, SwitchCompat or HBImageView for classIds 0 to 3 in that order.
   */
  @NonNull
  public final View buttonConnectFacebook;

  @NonNull
  public final HBTextView textFacebookInfoPermission;

  @NonNull
  public final HBTextView textTitle;

  /**
   * An HBButton, LinearLayout, AvatarView or LinearLayout for classIds 0 to 3 in that order.
   */
  @NonNull
  public final View buttonConnectGuest;

  @NonNull
  public final View buttonFacebookIcon;

  /**
   * A TilePickerView in classId 2 and a LinearLayout in classId 1; otherwise an
   * AppCompatImageView.
   */
  @NonNull
  public final View imageStartEnd;

  /**
   * An HBTextView in classIds 1 and 2; an AppCompatImageView in classIds 0 and 3.
   */
  @NonNull
  public final View imageStartStart;

  /** The screen's app bar; only the classId 0 layout has one, so it stays null for the others. */
  public AppBar appbar;

  /**
   * classId 0 layout, used by inflate: every image field is an AppCompatImageView and every button
   * field an HBButton.
   */
  public ScreenWelcomeBinding(@NonNull ConstraintLayout rootView, @NonNull AppBar toolbar,
      @NonNull HBButton buttonConnectEmail, @NonNull HBButton buttonConnectFacebook,
      @NonNull HBButton buttonConnectGuest, @NonNull AppCompatImageView buttonFacebookIcon,
      @NonNull ConstraintLayout container, @NonNull ConstraintLayout containerHeader,
      @NonNull AppCompatImageView imageStartEnd, @NonNull AppCompatImageView imageStartStart,
      @NonNull HBTextView textFacebookInfoPermission, @NonNull HBTextView textTitle) {
    this.classId = 0;
    this.rootView = rootView;
    this.appbar = toolbar;
    this.buttonConnectEmail = buttonConnectEmail;
    this.buttonConnectFacebook = buttonConnectFacebook;
    this.buttonConnectGuest = buttonConnectGuest;
    this.buttonFacebookIcon = buttonFacebookIcon;
    this.container = container;
    this.containerHeader = containerHeader;
    this.imageStartEnd = imageStartEnd;
    this.imageStartStart = imageStartStart;
    this.textFacebookInfoPermission = textFacebookInfoPermission;
    this.textTitle = textTitle;
  }

  /**
   * classId 1 layout: buttonConnectFacebook is a FrameLayout, and buttonConnectGuest and
   * imageStartEnd are LinearLayouts.
   */
  public ScreenWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout buttonConnectFacebook, @NonNull AppBar toolbar,
      @NonNull HBButton buttonConnectEmail, @NonNull ConstraintLayout container,
      @NonNull LinearLayout buttonConnectGuest, @NonNull ConstraintLayout containerHeader,
      @NonNull LinearLayout imageStartEnd, @NonNull AppCompatImageView buttonFacebookIcon,
      @NonNull HBTextView textFacebookInfoPermission, @NonNull HBTextView textTitle,
      @NonNull HBTextView imageStartStart) {
    this.classId = 1;
    this.rootView = rootView;
    this.buttonConnectFacebook = buttonConnectFacebook;
    this.buttonConnectEmail = buttonConnectEmail;
    this.container = container;
    this.buttonConnectGuest = buttonConnectGuest;
    this.containerHeader = containerHeader;
    this.imageStartEnd = imageStartEnd;
    this.buttonFacebookIcon = buttonFacebookIcon;
    this.textFacebookInfoPermission = textFacebookInfoPermission;
    this.textTitle = textTitle;
    this.imageStartStart = imageStartStart;
  }

  /**
   * classId 2 layout: buttonConnectFacebook is a SwitchCompat, buttonConnectGuest an AvatarView
   * and imageStartEnd a TilePickerView.
   */
  public ScreenWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout containerHeader, @NonNull AppBar toolbar,
      @NonNull HBButton buttonConnectEmail, @NonNull ConstraintLayout container,
      @NonNull SwitchCompat buttonConnectFacebook, @NonNull HBTextView textFacebookInfoPermission,
      @NonNull AvatarView buttonConnectGuest, @NonNull HBTextView textTitle,
      @NonNull HBTextView buttonFacebookIcon, @NonNull TilePickerView imageStartEnd,
      @NonNull HBTextView imageStartStart) {
    this.classId = 2;
    this.rootView = rootView;
    this.containerHeader = containerHeader;
    this.buttonConnectEmail = buttonConnectEmail;
    this.container = container;
    this.buttonConnectFacebook = buttonConnectFacebook;
    this.textFacebookInfoPermission = textFacebookInfoPermission;
    this.buttonConnectGuest = buttonConnectGuest;
    this.textTitle = textTitle;
    this.buttonFacebookIcon = buttonFacebookIcon;
    this.imageStartEnd = imageStartEnd;
    this.imageStartStart = imageStartStart;
  }

  /**
   * classId 3 layout: the first argument is the outer RelativeLayout stored as container, and
   * rootView is the ConstraintLayout inside it.
   */
  public ScreenWelcomeBinding(@NonNull RelativeLayout container,
      @NonNull FrameLayout containerHeader, @NonNull AppBar toolbar,
      @NonNull HBButton buttonConnectEmail, @NonNull ConstraintLayout rootView,
      @NonNull HBImageView buttonConnectFacebook, @NonNull HBTextView textFacebookInfoPermission,
      @NonNull HBTextView textTitle, @NonNull LinearLayout buttonConnectGuest,
      @NonNull AppCompatImageView buttonFacebookIcon, @NonNull AppCompatImageView imageStartEnd,
      @NonNull AppCompatImageView imageStartStart) {
    this.classId = 3;
    this.container = container;
    this.containerHeader = containerHeader;
    this.buttonConnectEmail = buttonConnectEmail;
    this.rootView = rootView;
    this.buttonConnectFacebook = buttonConnectFacebook;
    this.textFacebookInfoPermission = textFacebookInfoPermission;
    this.textTitle = textTitle;
    this.buttonConnectGuest = buttonConnectGuest;
    this.buttonFacebookIcon = buttonFacebookIcon;
    this.imageStartEnd = imageStartEnd;
    this.imageStartStart = imageStartStart;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Every constructor sets classId to one of 0 to 3, so the default branch is reached only for
    // classId 3, whose container is a RelativeLayout.
    switch (classId) {
      case 0:
      case 1:
      case 2:
        return rootView;
      default:
        // In this layout the outer RelativeLayout is the root.
        return (RelativeLayout) container;
    }
  }

  /** classId 0: inflates screen_welcome, attached to parent when asked. */
  @NonNull
  public static ScreenWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached; parent may be null only when attachToParent is false, because the
    // attach calls parent.addView.
    View root = inflater.inflate(R.layout.screen_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Each found view goes straight to the classId 0 constructor with no missing-view check, so a
    // view of a different type throws ClassCastException here.
    return new ScreenWelcomeBinding((ConstraintLayout) root, (AppBar) root.findViewById(R.id.appbar),
        (HBButton) root.findViewById(R.id.button_connect_email),
        (HBButton) root.findViewById(R.id.button_connect_facebook),
        (HBButton) root.findViewById(R.id.button_connect_guest),
        (AppCompatImageView) root.findViewById(R.id.button_facebook_icon),
        (ConstraintLayout) root.findViewById(R.id.container),
        (ConstraintLayout) root.findViewById(R.id.container_header),
        (AppCompatImageView) root.findViewById(R.id.image_start_end),
        (AppCompatImageView) root.findViewById(R.id.image_start_start),
        (HBTextView) root.findViewById(R.id.text_facebook_info_permission),
        (HBTextView) root.findViewById(R.id.text_title));
  }
}
