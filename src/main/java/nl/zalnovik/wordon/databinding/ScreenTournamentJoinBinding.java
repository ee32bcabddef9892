/*
 * Binds the screen_tournament_join layout, whose root is a RelativeLayout, to typed references for
 * its thirteen required children. These are the action bar and app bar, the join button, a frame
 * and an image, opponent and content texts, the reward title and text, and a container plus three
 * trophy images. inflate builds the tree and passes its root to bind. bind resolves each child by
 * id in a fixed sequence and returns a fully populated holder or throws, naming the first absent
 * id. All fields are final and set once in the private constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.R;
import nl.zalnovik.wordon.ui.components.AppBar;
import nl.zalnovik.wordon.ui.components.HBButton;
import nl.zalnovik.wordon.ui.components.HBImageView;
import nl.zalnovik.wordon.ui.components.HBTextView;

import okio._UtilKt;

/**
 * A view binding class that provides binded view for "R.layout.screen_tournament_join" view.
 */
public final class ScreenTournamentJoinBinding implements ViewBinding {
  /**
   * The root type here is RelativeLayout, unlike the ConstraintLayout roots of
   * ScreenSearchListBinding and ScreenSendInviteBinding, so getRoot returns RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout actionBar;

  @NonNull
  public final AppBar appbar;

  @NonNull
  public final HBButton buttonJointTournament;

  @NonNull
  public final ConstraintLayout frameImage;

  @NonNull
  public final HBImageView imageItem;

  @NonNull
  public final HBTextView opponentText;

  @NonNull
  public final HBTextView textviewContent;

  @NonNull
  public final HBTextView textviewRewardText;

  @NonNull
  public final HBTextView textviewRewardTitle;

  @NonNull
  public final LinearLayout trophiesContainer;

  /**
   * Each trophy image is its own field, found through its own id from rootView rather than read
   * from the children of trophiesContainer.
   */
  @NonNull
  public final AppCompatImageView trophy01;

  @NonNull
  public final AppCompatImageView trophy11;

  @NonNull
  public final AppCompatImageView trophy21;

  /**
   * The constructor is private, so only bind creates instances, after checking all thirteen
   * children. The argument order in bind must follow this parameter list, because the three trophy
   * images and four texts share types and a swap would still compile.
   */
  private ScreenTournamentJoinBinding(@NonNull final RelativeLayout rootView,
      @NonNull final FrameLayout actionBar, @NonNull final AppBar appbar,
      @NonNull final HBButton buttonJointTournament,
      @NonNull final ConstraintLayout frameImage, @NonNull final HBImageView imageItem,
      @NonNull final HBTextView opponentText, @NonNull final HBTextView textviewContent,
      @NonNull final HBTextView textviewRewardText, @NonNull final HBTextView textviewRewardTitle,
      @NonNull final LinearLayout trophiesContainer,
      @NonNull final AppCompatImageView trophy01,
      @NonNull final AppCompatImageView trophy11,
      @NonNull final AppCompatImageView trophy21) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.appbar = appbar;
    this.buttonJointTournament = buttonJointTournament;
    this.frameImage = frameImage;
    this.imageItem = imageItem;
    this.opponentText = opponentText;
    this.textviewContent = textviewContent;
    this.textviewRewardText = textviewRewardText;
    this.textviewRewardTitle = textviewRewardTitle;
    this.trophiesContainer = trophiesContainer;
    this.trophy01 = trophy01;
    this.trophy11 = trophy11;
    this.trophy21 = trophy21;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenTournamentJoinBinding inflate(@NonNull final LayoutInflater inflater) {
    // Gives a detached view with no parent; the caller attaches the root itself if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenTournamentJoinBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflation never attaches directly. Attaching happens on the next line only when asked, so
    // bind always receives the layout's own root rather than the parent.
    final View root = inflater.inflate(R.layout.screen_tournament_join, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenTournamentJoinBinding bind(@NonNull final View rootView) {
    // Tracks the id of the lookup in progress, so after a break it names exactly the child that
    // was missing.
    int id;
    missingId: {
      // Lookups stop at the first null, so if both action_bar and appbar are absent, only
      // action_bar is reported.
      id = R.id.action_bar;
      FrameLayout actionBar = (FrameLayout) _UtilKt.findChildViewById(id, rootView);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBar appbar = (AppBar) _UtilKt.findChildViewById(id, rootView);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.button_joint_tournament;
      HBButton buttonJointTournament = (HBButton) _UtilKt.findChildViewById(id, rootView);
      if (buttonJointTournament == null) {
        break missingId;
      }

      id = R.id.frame_image;
      // The result is cast to the declared type; a view with this id but a different class throws
      // ClassCastException instead of the missing-view error.
      ConstraintLayout frameImage = (ConstraintLayout) _UtilKt.findChildViewById(id, rootView);
      if (frameImage == null) {
        break missingId;
      }

      id = R.id.image_item;
      HBImageView imageItem = (HBImageView) _UtilKt.findChildViewById(id, rootView);
      if (imageItem == null) {
        break missingId;
      }

      id = R.id.opponent_text;
      HBTextView opponentText = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (opponentText == null) {
        break missingId;
      }

      id = R.id.textview_content;
      HBTextView textviewContent = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (textviewContent == null) {
        break missingId;
      }

      id = R.id.textview_reward_text;
      HBTextView textviewRewardText = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (textviewRewardText == null) {
        break missingId;
      }

      id = R.id.textview_reward_title;
      HBTextView textviewRewardTitle = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (textviewRewardTitle == null) {
        break missingId;
      }

      id = R.id.trophies_container;
      LinearLayout trophiesContainer = (LinearLayout) _UtilKt.findChildViewById(id, rootView);
      if (trophiesContainer == null) {
        break missingId;
      }

      // The trophy lookups run last. A missing trophy is reported only after every earlier child
      // has been found.
      id = R.id.trophy_0_1;
      AppCompatImageView trophy01 = (AppCompatImageView) _UtilKt.findChildViewById(id, rootView);
      if (trophy01 == null) {
        break missingId;
      }

      id = R.id.trophy_1_1;
      AppCompatImageView trophy11 = (AppCompatImageView) _UtilKt.findChildViewById(id, rootView);
      if (trophy11 == null) {
        break missingId;
      }

      id = R.id.trophy_2_1;
      AppCompatImageView trophy21 = (AppCompatImageView) _UtilKt.findChildViewById(id, rootView);
      if (trophy21 == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The rootView cast requires the layout root to be
      // a RelativeLayout and throws ClassCastException if it is not.
      return new ScreenTournamentJoinBinding((RelativeLayout) rootView, actionBar, appbar,
          buttonJointTournament, frameImage, imageItem, opponentText, textviewContent,
          textviewRewardText, textviewRewardTitle, trophiesContainer, trophy01, trophy11, trophy21);
    }
    // getResourceName turns the saved id into its qualified name, for example one ending in
    // id/trophy_2_1 when the last trophy is absent.
    final String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carrying that name replaces returning a binding with a null field, so
    // every public field can be used without a null check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
