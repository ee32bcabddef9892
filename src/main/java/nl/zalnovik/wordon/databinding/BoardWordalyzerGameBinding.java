/*
 * Binds the views of the board_wordalyzer_game layout, whose root is a RelativeLayout, to typed
 * fields: an avatar background, a box, five coin frames, a container, an icon container, a score
 * label, a pointer and a score container. Both inflate methods inflate the layout unattached,
 * optionally add it to a parent, and hand the root to bind. bind fetches each child by id in a
 * fixed order and throws with the resource name of the first one that is null. A returned binding
 * has no null fields, and wordalyzer is the root itself.
 */
package nl.zalnovik.wordon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.R;
import nl.zalnovik.wordon.ui.components.HBTextView;

import okio._UtilKt;

/**
 * Each instance wraps one inflated board_wordalyzer_game tree and can be created only through
 * bind, because the constructor is private.
 */
public final class BoardWordalyzerGameBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final AppCompatImageView avatarBackground;

  public final LinearLayout box;

  /**
   * coin1 to coin5 map to the ids coin_1 to coin_5 in order, so code that indexes them relies on
   * that numbering.
   */
  public final FrameLayout coin1;

  public final FrameLayout coin2;

  public final FrameLayout coin3;

  public final FrameLayout coin4;

  public final FrameLayout coin5;

  /**
   * Here container is a child that bind finds by id, not the root view.
   */
  public final FrameLayout container;

  public final FrameLayout iconContainer;

  public final HBTextView labelScore;

  public final AppCompatImageView pointer;

  public final FrameLayout scoreContainer;

  /**
   * bind does not look this up by id but assigns it from the root, so wordalyzer and getRoot() are
   * the same RelativeLayout.
   */
  public final RelativeLayout wordalyzer;

  private BoardWordalyzerGameBinding(RelativeLayout rootView,
      AppCompatImageView avatarBackground, LinearLayout box, FrameLayout coin1, FrameLayout coin2,
      FrameLayout coin3, FrameLayout coin4, FrameLayout coin5, FrameLayout container,
      FrameLayout iconContainer, HBTextView labelScore, AppCompatImageView pointer,
      FrameLayout scoreContainer, RelativeLayout wordalyzer) {
    this.rootView = rootView;
    this.avatarBackground = avatarBackground;
    this.box = box;
    this.coin1 = coin1;
    this.coin2 = coin2;
    this.coin3 = coin3;
    this.coin4 = coin4;
    this.coin5 = coin5;
    this.container = container;
    this.iconContainer = iconContainer;
    this.labelScore = labelScore;
    this.pointer = pointer;
    this.scoreContainer = scoreContainer;
    this.wordalyzer = wordalyzer;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent.
   */
  public static BoardWordalyzerGameBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates unattached so that bind gets the layout's own root, then adds it by hand when
   * attachToParent is true. A null parent in that case makes addView throw a NullPointerException.
   */
  public static BoardWordalyzerGameBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.board_wordalyzer_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout. Because the cast at the wordalyzer assignment runs only
   * after all 12 lookups succeed, a missing child is reported before a wrong root type.
   */
  public static BoardWordalyzerGameBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.avatar_background;
      AppCompatImageView avatarBackground =
          (AppCompatImageView) _UtilKt.findChildViewById(id, rootView);
      if (avatarBackground == null) {
        break missingId;
      }

      id = R.id.box;
      LinearLayout box = (LinearLayout) _UtilKt.findChildViewById(id, rootView);
      if (box == null) {
        break missingId;
      }

      id = R.id.coin_1;
      FrameLayout coin1 = (FrameLayout) _UtilKt.findChildViewById(id, rootView);
      if (coin1 == null) {
        break missingId;
      }

      id = R.id.coin_2;
      FrameLayout coin2 = (FrameLayout) _UtilKt.findChildViewById(id, rootView);
      if (coin2 == null) {
        break missingId;
      }

      id = R.id.coin_3;
      FrameLayout coin3 = (FrameLayout) _UtilKt.findChildViewById(id, rootView);
      if (coin3 == null) {
        break missingId;
      }

      id = R.id.coin_4;
      FrameLayout coin4 = (FrameLayout) _UtilKt.findChildViewById(id, rootView);
      if (coin4 == null) {
        break missingId;
      }

      id = R.id.coin_5;
      FrameLayout coin5 = (FrameLayout) _UtilKt.findChildViewById(id, rootView);
      if (coin5 == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = (FrameLayout) _UtilKt.findChildViewById(id, rootView);
      if (container == null) {
        break missingId;
      }

      id = R.id.icon_container;
      FrameLayout iconContainer = (FrameLayout) _UtilKt.findChildViewById(id, rootView);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.label_score;
      HBTextView labelScore = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (labelScore == null) {
        break missingId;
      }

      id = R.id.pointer;
      AppCompatImageView pointer = (AppCompatImageView) _UtilKt.findChildViewById(id, rootView);
      if (pointer == null) {
        break missingId;
      }

      id = R.id.score_container;
      FrameLayout scoreContainer = (FrameLayout) _UtilKt.findChildViewById(id, rootView);
      if (scoreContainer == null) {
        break missingId;
      }

      RelativeLayout wordalyzer = (RelativeLayout) rootView;

      return new BoardWordalyzerGameBinding((RelativeLayout) rootView, avatarBackground, box, coin1,
          coin2, coin3, coin4, coin5, container, iconContainer, labelScore, pointer, scoreContainer,
          wordalyzer);
    }
    // id still holds the id of the first missing view; for example, a missing pointer gives
    // R.id.pointer, which getResourceName turns into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
