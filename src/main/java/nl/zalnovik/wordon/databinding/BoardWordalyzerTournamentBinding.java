/*
 * Wraps the board_wordalyzer_tournament layout so its views can be reached through typed fields.
 * inflate builds the view tree from the layout resource and hands its root to bind. bind looks up
 * each required child by id, casts it to its widget type and stores it in a final field, so
 * callers need no further lookups. The children are checked in a fixed order and bind throws on
 * the first one not found, so a returned instance holds a non-null reference in every field.
 */
package nl.zalnovik.wordon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.R;
import nl.zalnovik.wordon.ui.components.HBTextView;

import okio._UtilKt;

public final class BoardWordalyzerTournamentBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; the public wordalyzer field holds this same
   * object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView avatarBackground;

  @NonNull
  public final LinearLayout box;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout iconContainer;

  @NonNull
  public final HBTextView labelScore;

  @NonNull
  public final AppCompatImageView pointer;

  @NonNull
  public final AppCompatImageView progressBar;

  @NonNull
  public final AppCompatImageView progressBody;

  @NonNull
  public final RelativeLayout progressContainer;

  @NonNull
  public final FrameLayout scoreContainer;

  /**
   * Not looked up by id: bind assigns the root view itself here, so wordalyzer and getRoot()
   * return one object.
   */
  @NonNull
  public final RelativeLayout wordalyzer;

  private BoardWordalyzerTournamentBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView avatarBackground, @NonNull LinearLayout box,
      @NonNull FrameLayout container, @NonNull FrameLayout iconContainer,
      @NonNull HBTextView labelScore, @NonNull AppCompatImageView pointer,
      @NonNull AppCompatImageView progressBar, @NonNull AppCompatImageView progressBody,
      @NonNull RelativeLayout progressContainer, @NonNull FrameLayout scoreContainer,
      @NonNull RelativeLayout wordalyzer) {
    this.rootView = rootView;
    this.avatarBackground = avatarBackground;
    this.box = box;
    this.container = container;
    this.iconContainer = iconContainer;
    this.labelScore = labelScore;
    this.pointer = pointer;
    this.progressBar = progressBar;
    this.progressBody = progressBody;
    this.progressContainer = progressContainer;
    this.scoreContainer = scoreContainer;
    this.wordalyzer = wordalyzer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoardWordalyzerTournamentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container to build layout params against and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoardWordalyzerTournamentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed for attaching, so the inflater returns the layout's own root, which
    // bind needs, rather than parent. Parent only supplies the root's layout params, and attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.board_wordalyzer_tournament, parent, false);
    // A true flag requires a non-null parent; with parent null, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoardWordalyzerTournamentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each id is written to id before its lookup, so the code after the block sees exactly the id
    // whose lookup returned null. Example: if both box and pointer are absent, box is checked
    // first and is the one reported.
    missingId: {
      id = R.id.avatar_background;
      // A view found under this id but of another class fails the cast with ClassCastException
      // rather than taking the missing-view path.
      AppCompatImageView avatarBackground = (AppCompatImageView) _UtilKt.findChildViewById(id, rootView);
      if (avatarBackground == null) {
        break missingId;
      }

      id = R.id.box;
      LinearLayout box = (LinearLayout) _UtilKt.findChildViewById(id, rootView);
      if (box == null) {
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

      id = R.id.progress_bar;
      AppCompatImageView progressBar = (AppCompatImageView) _UtilKt.findChildViewById(id, rootView);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_body;
      AppCompatImageView progressBody = (AppCompatImageView) _UtilKt.findChildViewById(id, rootView);
      if (progressBody == null) {
        break missingId;
      }

      id = R.id.progress_container;
      RelativeLayout progressContainer = (RelativeLayout) _UtilKt.findChildViewById(id, rootView);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.score_container;
      FrameLayout scoreContainer = (FrameLayout) _UtilKt.findChildViewById(id, rootView);
      if (scoreContainer == null) {
        break missingId;
      }

      RelativeLayout wordalyzer = (RelativeLayout) rootView;

      // The root is cast to RelativeLayout twice, as rootView and as wordalyzer. A root of any
      // other class throws ClassCastException here, after all lookups have succeeded.
      return new BoardWordalyzerTournamentBinding((RelativeLayout) rootView, avatarBackground, box,
          container, iconContainer, labelScore, pointer, progressBar, progressBody,
          progressContainer, scoreContainer, wordalyzer);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
