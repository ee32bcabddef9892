/*
 * Holds typed references to the views of the popup_battle_prepare_round layout: a continue button,
 * a card container, info and target areas, a drop view and a content text. inflate builds the
 * layout and passes its root to bind. bind resolves seven children by id in a fixed order, takes
 * container from the root itself, and constructs the binding only when all lookups succeed. The
 * first id that cannot be resolved ends bind with a NullPointerException naming it.
 */
package nl.zalnovik.wordon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.R;
import nl.zalnovik.wordon.ui.components.HBButton;
import nl.zalnovik.wordon.ui.components.HBTextView;

import okio._UtilKt;

public final class PopupBattlePrepareRoundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HBButton buttonContinue;

  @NonNull
  public final LinearLayout cardContainer;

  /**
   * Same object as rootView; bind takes it from the root cast, not from an id.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout infoContainer;

  @NonNull
  public final HBTextView infoLabel;

  @NonNull
  public final ConstraintLayout popupContent;

  @NonNull
  public final ConstraintLayout targetContainer;

  /**
   * Kept as a plain View, so bind applies no cast and accepts any view type that carries the
   * target_drop id.
   */
  @NonNull
  public final View targetDrop;

  @NonNull
  public final HBTextView textviewContent;

  private PopupBattlePrepareRoundBinding(@NonNull ConstraintLayout rootView,
      @NonNull HBButton buttonContinue, @NonNull LinearLayout cardContainer,
      @NonNull ConstraintLayout container, @NonNull ConstraintLayout infoContainer,
      @NonNull HBTextView infoLabel, @NonNull ConstraintLayout popupContent,
      @NonNull ConstraintLayout targetContainer, @NonNull View targetDrop,
      @NonNull HBTextView textviewContent) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.cardContainer = cardContainer;
    this.container = container;
    this.infoContainer = infoContainer;
    this.infoLabel = infoLabel;
    this.popupContent = popupContent;
    this.targetContainer = targetContainer;
    this.targetDrop = targetDrop;
    this.textviewContent = textviewContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupBattlePrepareRoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupBattlePrepareRoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflating so that inflate returns the popup root for bind rather
    // than the parent.
    View root = inflater.inflate(R.layout.popup_battle_prepare_round, parent, false);
    // attachToParent true needs a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are cast to their field types as found; a view of another type fails with
   * ClassCastException instead of the missing-view error. The root must be a ConstraintLayout,
   * which is checked by the cast once button_continue and card_container are found.
   */
  @NonNull
  public static PopupBattlePrepareRoundBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.button_continue;
      HBButton buttonContinue = (HBButton) _UtilKt.findChildViewById(id, rootView);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.card_container;
      LinearLayout cardContainer = (LinearLayout) _UtilKt.findChildViewById(id, rootView);
      if (cardContainer == null) {
        break missingId;
      }

      // No lookup here; id still holds R.id.card_container, which is harmless because the next
      // step reassigns it before any break.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Example: if info_label is missing, button_continue, card_container and info_container are
      // found, id is R.id.info_label at the break, and the popup_content, target and content views
      // are never looked up.
      id = R.id.info_container;
      ConstraintLayout infoContainer = (ConstraintLayout) _UtilKt.findChildViewById(id, rootView);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.info_label;
      HBTextView infoLabel = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (infoLabel == null) {
        break missingId;
      }

      id = R.id.popup_content;
      ConstraintLayout popupContent = (ConstraintLayout) _UtilKt.findChildViewById(id, rootView);
      if (popupContent == null) {
        break missingId;
      }

      id = R.id.target_container;
      ConstraintLayout targetContainer = (ConstraintLayout) _UtilKt.findChildViewById(id, rootView);
      if (targetContainer == null) {
        break missingId;
      }

      id = R.id.target_drop;
      // The lookup's result is used directly, with no cast, so only a missing view stops bind
      // here.
      View targetDrop = _UtilKt.findChildViewById(id, rootView);
      if (targetDrop == null) {
        break missingId;
      }

      id = R.id.textview_content;
      HBTextView textviewContent = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (textviewContent == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root is passed both as the root and as
      // container.
      return new PopupBattlePrepareRoundBinding((ConstraintLayout) rootView, buttonContinue,
          cardContainer, container, infoContainer, infoLabel, popupContent, targetContainer,
          targetDrop, textviewContent);
    }
    // Runs only after a break, since the block's success path returns; getResourceName gives the
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
