/*
 * Binds the list_item_battle_result_header layout: a label, a divider text, and for each of two
 * sides an avatar, a name label and a score label. inflate creates the tree and hands it to bind,
 * or bind can be called on an existing tree. bind looks up eight children by id and stops at the
 * first one missing, so a returned holder always has every field set.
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
import nl.zalnovik.wordon.avatar.AvatarView;
import nl.zalnovik.wordon.ui.components.HBTextView;

import okio._UtilKt;

public final class ListItemBattleResultHeaderBinding implements ViewBinding {
  /**
   * The view bind received, cast to ConstraintLayout. getRoot returns it as is.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HBTextView labelDivider;

  @NonNull
  public final HBTextView listItemLabel;

  /**
   * The other side's avatar. otherNameLabel and otherScoreLabel complete the other side's group.
   */
  @NonNull
  public final AvatarView otherAvatar;

  @NonNull
  public final HBTextView otherNameLabel;

  @NonNull
  public final HBTextView otherScoreLabel;

  /**
   * The your side's avatar, mirroring otherAvatar. yourNameLabel and yourScoreLabel follow in the
   * same pattern.
   */
  @NonNull
  public final AvatarView yourAvatar;

  @NonNull
  public final HBTextView yourNameLabel;

  @NonNull
  public final HBTextView yourScoreLabel;

  /**
   * Only bind calls this, once all eight children are found. The six HBTextView arguments share a
   * type, so their order must match the call in bind exactly.
   */
  private ListItemBattleResultHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull HBTextView labelDivider, @NonNull HBTextView listItemLabel,
      @NonNull AvatarView otherAvatar, @NonNull HBTextView otherNameLabel,
      @NonNull HBTextView otherScoreLabel, @NonNull AvatarView yourAvatar,
      @NonNull HBTextView yourNameLabel, @NonNull HBTextView yourScoreLabel) {
    this.rootView = rootView;
    this.labelDivider = labelDivider;
    this.listItemLabel = listItemLabel;
    this.otherAvatar = otherAvatar;
    this.otherNameLabel = otherNameLabel;
    this.otherScoreLabel = otherScoreLabel;
    this.yourAvatar = yourAvatar;
    this.yourNameLabel = yourNameLabel;
    this.yourScoreLabel = yourScoreLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBattleResultHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root stays detached and its XML layout params are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBattleResultHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to resolve the root's layout params. Attaching is done separately, and
    // attachToParent true with a null parent makes addView fail.
    View root = inflater.inflate(R.layout.list_item_battle_result_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBattleResultHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the order divider, label, other avatar, other name, other score, your avatar,
    // your name, your score. id is updated before each one, so if only your_avatar is missing, the
    // first five succeed and id holds R.id.your_avatar at the break.
    missingId: {
      id = R.id.label_divider;
      HBTextView labelDivider = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (labelDivider == null) {
        break missingId;
      }

      id = R.id.list_item_label;
      HBTextView listItemLabel = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (listItemLabel == null) {
        break missingId;
      }

      id = R.id.other_avatar;
      AvatarView otherAvatar = (AvatarView) _UtilKt.findChildViewById(id, rootView);
      if (otherAvatar == null) {
        break missingId;
      }

      id = R.id.other_name_label;
      HBTextView otherNameLabel = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (otherNameLabel == null) {
        break missingId;
      }

      id = R.id.other_score_label;
      HBTextView otherScoreLabel = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (otherScoreLabel == null) {
        break missingId;
      }

      id = R.id.your_avatar;
      AvatarView yourAvatar = (AvatarView) _UtilKt.findChildViewById(id, rootView);
      if (yourAvatar == null) {
        break missingId;
      }

      id = R.id.your_name_label;
      HBTextView yourNameLabel = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (yourNameLabel == null) {
        break missingId;
      }

      id = R.id.your_score_label;
      HBTextView yourScoreLabel = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (yourScoreLabel == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout. The child casts above
      // fail the same way for views of another class.
      return new ListItemBattleResultHeaderBinding((ConstraintLayout) rootView, labelDivider,
          listItemLabel, otherAvatar, otherNameLabel, otherScoreLabel, yourAvatar, yourNameLabel,
          yourScoreLabel);
    }
    // Only reached through a break. The message gives the full resource name of the first missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
