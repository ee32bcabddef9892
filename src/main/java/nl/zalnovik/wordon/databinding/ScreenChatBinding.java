/*
 * Binds the views of the screen_chat layout to typed fields: an action bar, an app bar, a send
 * button, a text input, a list and a space view. The inflate overloads turn the layout resource
 * into a view tree and pass its root to bind. bind finds the six children one at a time and
 * constructs the binding only after every lookup succeeds. A missing view stops the search and
 * raises a NullPointerException carrying its resource name. getRoot gives back the enclosing
 * ConstraintLayout.
 */
package nl.zalnovik.wordon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.R;
import nl.zalnovik.wordon.list.HBRecyclerView;
import nl.zalnovik.wordon.ui.components.AppBar;
import nl.zalnovik.wordon.ui.components.HBButton;
import nl.zalnovik.wordon.ui.components.HBEditText;

import okio._UtilKt;

public final class ScreenChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout actionBar;

  @NonNull
  public final AppBar appbar;

  @NonNull
  public final HBButton buttonSend;

  @NonNull
  public final HBEditText inputText;

  @NonNull
  public final HBRecyclerView list;

  @NonNull
  public final Space space;

  /**
   * Private, so a binding exists only after bind has found all six views.
   */
  private ScreenChatBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final FrameLayout actionBar, @NonNull final AppBar appbar,
      @NonNull final HBButton buttonSend, @NonNull final HBEditText inputText,
      @NonNull final HBRecyclerView list, @NonNull final Space space) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.appbar = appbar;
    this.buttonSend = buttonSend;
    this.inputText = inputText;
    this.list = list;
    this.space = space;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenChatBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenChatBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The inflater gets the parent for layout params but never attaches the view; attaching is
    // done by addView below, which throws when attachToParent is true and parent is null.
    final View root = inflater.inflate(R.layout.screen_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenChatBinding bind(@NonNull final View rootView) {
    int id;
    // id is updated ahead of each lookup so that, on a break, the error names the first view
    // missing in the order action_bar, appbar, button_send, input_text, list, space.
    missingId: {
      id = R.id.action_bar;
      final FrameLayout actionBar = (FrameLayout) _UtilKt.findChildViewById(id, rootView);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.appbar;
      final AppBar appbar = (AppBar) _UtilKt.findChildViewById(id, rootView);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.button_send;
      final HBButton buttonSend = (HBButton) _UtilKt.findChildViewById(id, rootView);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.input_text;
      final HBEditText inputText = (HBEditText) _UtilKt.findChildViewById(id, rootView);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.list;
      final HBRecyclerView list = (HBRecyclerView) _UtilKt.findChildViewById(id, rootView);
      if (list == null) {
        break missingId;
      }

      id = R.id.space;
      final Space space = (Space) _UtilKt.findChildViewById(id, rootView);
      if (space == null) {
        break missingId;
      }

      // The unchecked cast means a root that is not a ConstraintLayout causes a ClassCastException
      // here instead of the missing-view error.
      return new ScreenChatBinding((ConstraintLayout) rootView, actionBar, appbar, buttonSend,
          inputText, list, space);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
