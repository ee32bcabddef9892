/*
 * Holds typed references to the views of the popup_finished_games layout: close and rematch
 * buttons, an actions row, header, body, divider, a table list and title and content texts.
 * inflate builds the layout and passes its root to bind. bind resolves all nine children by id in
 * a fixed order, casts each to its field type, and builds the binding only when every lookup
 * succeeds. The root ConstraintLayout is reachable only through getRoot. The first id that cannot
 * be resolved ends bind with a NullPointerException that names it.
 */
package nl.zalnovik.wordon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.R;
import nl.zalnovik.wordon.list.HBRecyclerView;
import nl.zalnovik.wordon.ui.components.HBButton;
import nl.zalnovik.wordon.ui.components.HBImageButton;
import nl.zalnovik.wordon.ui.components.HBTextView;

import okio._UtilKt;

public final class PopupFinishedGamesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HBImageButton buttonClose;

  @NonNull
  public final HBButton buttonRematch;

  @NonNull
  public final LinearLayout popupActions;

  @NonNull
  public final RelativeLayout popupBody;

  @NonNull
  public final AppCompatImageView popupDivider;

  @NonNull
  public final RelativeLayout popupHeader;

  /**
   * bind only finds and casts this list; nothing in this binding configures it.
   */
  @NonNull
  public final HBRecyclerView popupTable;

  @NonNull
  public final HBTextView textviewContent;

  @NonNull
  public final HBTextView textviewTitle;

  private PopupFinishedGamesBinding(@NonNull ConstraintLayout rootView,
      @NonNull HBImageButton buttonClose, @NonNull HBButton buttonRematch,
      @NonNull LinearLayout popupActions, @NonNull RelativeLayout popupBody,
      @NonNull AppCompatImageView popupDivider, @NonNull RelativeLayout popupHeader,
      @NonNull HBRecyclerView popupTable, @NonNull HBTextView textviewContent,
      @NonNull HBTextView textviewTitle) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonRematch = buttonRematch;
    this.popupActions = popupActions;
    this.popupBody = popupBody;
    this.popupDivider = popupDivider;
    this.popupHeader = popupHeader;
    this.popupTable = popupTable;
    this.textviewContent = textviewContent;
    this.textviewTitle = textviewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupFinishedGamesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupFinishedGamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout params; attaching is left to the next step so
    // inflate returns the popup root.
    View root = inflater.inflate(R.layout.popup_finished_games, parent, false);
    // attachToParent true needs a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to ConstraintLayout only at construction, after all nine lookups pass; a
   * child of the wrong type fails its cast with ClassCastException rather than the missing-view
   * error.
   */
  @NonNull
  public static PopupFinishedGamesBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Example: if popup_divider is missing, the close, rematch, actions and body lookups pass,
      // id is R.id.popup_divider at the break, and the header, table and text views are never
      // looked up.
      id = R.id.button_close;
      HBImageButton buttonClose = (HBImageButton) _UtilKt.findChildViewById(id, rootView);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_rematch;
      HBButton buttonRematch = (HBButton) _UtilKt.findChildViewById(id, rootView);
      if (buttonRematch == null) {
        break missingId;
      }

      id = R.id.popup_actions;
      LinearLayout popupActions = (LinearLayout) _UtilKt.findChildViewById(id, rootView);
      if (popupActions == null) {
        break missingId;
      }

      id = R.id.popup_body;
      RelativeLayout popupBody = (RelativeLayout) _UtilKt.findChildViewById(id, rootView);
      if (popupBody == null) {
        break missingId;
      }

      id = R.id.popup_divider;
      AppCompatImageView popupDivider = (AppCompatImageView) _UtilKt.findChildViewById(id, rootView);
      if (popupDivider == null) {
        break missingId;
      }

      id = R.id.popup_header;
      RelativeLayout popupHeader = (RelativeLayout) _UtilKt.findChildViewById(id, rootView);
      if (popupHeader == null) {
        break missingId;
      }

      id = R.id.popup_table;
      HBRecyclerView popupTable = (HBRecyclerView) _UtilKt.findChildViewById(id, rootView);
      if (popupTable == null) {
        break missingId;
      }

      id = R.id.textview_content;
      HBTextView textviewContent = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (textviewContent == null) {
        break missingId;
      }

      id = R.id.textview_title;
      HBTextView textviewTitle = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (textviewTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded.
      return new PopupFinishedGamesBinding((ConstraintLayout) rootView, buttonClose, buttonRematch,
          popupActions, popupBody, popupDivider, popupHeader, popupTable, textviewContent,
          textviewTitle);
    }
    // Runs only after a break; getResourceName converts the failing id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
