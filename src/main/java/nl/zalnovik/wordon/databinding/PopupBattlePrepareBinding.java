/*
 * Holds the views of either of two popup layouts behind one type, with classId recording which
 * constructor ran. Each constructor maps its own views onto the same six broadly typed fields, so
 * a field such as buttonContinue names a slot rather than one concrete view. getRoot returns the
 * root in every variant.
 */
package nl.zalnovik.wordon.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.ui.components.AppBar;
import nl.zalnovik.wordon.ui.components.HBButton;
import nl.zalnovik.wordon.ui.components.HBEditText;
import nl.zalnovik.wordon.ui.components.HBTextView;

/**
 * Shared by two layouts; classId tells which constructor built the instance.
 */
public final class PopupBattlePrepareBinding implements ViewBinding {
  /**
   * Holds 0 when built by the first constructor and 1 when built by the second; read it before
   * casting a field to a concrete view type.
   */
  public final int classId;

  @NonNull
  public final ConstraintLayout rootView;

  public final ViewGroup infoContainer;

  public final HBButton buttonAction;

  public final View popupContent;

  /**
   * Holds an HBButton in variant 0 and an HBEditText in variant 1.
   */
  public final TextView buttonContinue;

  public final View cardContainer;

  public final TextView textviewContent;

  public PopupBattlePrepareBinding(@NonNull ConstraintLayout rootView,
      @NonNull HBButton buttonAction, @NonNull HBButton buttonContinue,
      @NonNull LinearLayout cardContainer, @NonNull ConstraintLayout layout,
      @NonNull ConstraintLayout infoContainer, @NonNull HBTextView view,
      @NonNull ConstraintLayout popupContent, @NonNull HBTextView textviewContent) {
    classId = 0;
    this.rootView = rootView;
    this.buttonAction = buttonAction;
    this.buttonContinue = buttonContinue;
    this.cardContainer = cardContainer;
    this.infoContainer = infoContainer;
    this.popupContent = popupContent;
    this.textviewContent = textviewContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The switch has only a default branch, so every classId value yields rootView.
    int variant = classId;
    ConstraintLayout rootView = this.rootView;
    switch (variant) {
      default:
        return rootView;
    }
  }

  /**
   * In variant 1 an AppBar fills infoContainer, and HBEditText views fill popupContent,
   * buttonContinue, cardContainer and textviewContent.
   */
  public PopupBattlePrepareBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBar infoContainer, @NonNull HBButton buttonAction,
      @NonNull ConstraintLayout layout, @NonNull HBEditText popupContent,
      @NonNull HBEditText buttonContinue, @NonNull HBEditText cardContainer,
      @NonNull HBEditText textviewContent, @NonNull HBTextView view) {
    classId = 1;
    this.rootView = rootView;
    this.infoContainer = infoContainer;
    this.buttonAction = buttonAction;
    this.popupContent = popupContent;
    this.buttonContinue = buttonContinue;
    this.cardContainer = cardContainer;
    this.textviewContent = textviewContent;
  }
}
