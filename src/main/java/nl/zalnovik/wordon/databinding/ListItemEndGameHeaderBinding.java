/*
 * Binds a list_item_end_game_header row: a ConstraintLayout root with two AvatarView fields,
 * yourAvatar and otherAvatar, a display name, a label, a filler text and two Guidelines. The
 * Guidelines are looked up and kept like the other children, so bind fails if the layout lacks
 * either one. Both inflate overloads funnel into bind, which builds the binding only when all
 * seven children are found.
 */
package nl.zalnovik.wordon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.R;
import nl.zalnovik.wordon.avatar.AvatarView;
import nl.zalnovik.wordon.ui.components.HBTextView;

import okio._UtilKt;

public final class ListItemEndGameHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HBTextView displayName;

  @NonNull
  public final HBTextView filler;

  /**
   * Guidelines take part in ConstraintLayout positioning but are not drawn; they are still
   * required.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final HBTextView listItemLabel;

  @NonNull
  public final AvatarView otherAvatar;

  @NonNull
  public final AvatarView yourAvatar;

  private ListItemEndGameHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull HBTextView displayName, @NonNull HBTextView filler,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineTop,
      @NonNull HBTextView listItemLabel, @NonNull AvatarView otherAvatar,
      @NonNull AvatarView yourAvatar) {
    this.rootView = rootView;
    this.displayName = displayName;
    this.filler = filler;
    this.guidelineBottom = guidelineBottom;
    this.guidelineTop = guidelineTop;
    this.listItemLabel = listItemLabel;
    this.otherAvatar = otherAvatar;
    this.yourAvatar = yourAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemEndGameHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root has no parent, so the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemEndGameHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_end_game_header, parent, false);
    // attachToParent true with a null parent makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemEndGameHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The id variable tracks the lookup in progress, so a break leaves it on the first missing
    // child in this order; if only your_avatar is absent, six lookups pass and the message names
    // R.id.your_avatar.
    missingId: {
      id = R.id.displayName;
      HBTextView displayName = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (displayName == null) {
        break missingId;
      }

      id = R.id.filler;
      HBTextView filler = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (filler == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      // Cast before the null check: a different view type under guideline_bottom throws
      // ClassCastException.
      Guideline guidelineBottom = (Guideline) _UtilKt.findChildViewById(id, rootView);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = (Guideline) _UtilKt.findChildViewById(id, rootView);
      if (guidelineTop == null) {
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

      id = R.id.your_avatar;
      AvatarView yourAvatar = (AvatarView) _UtilKt.findChildViewById(id, rootView);
      if (yourAvatar == null) {
        break missingId;
      }

      // Only reached when all seven lookups returned non-null views.
      return new ListItemEndGameHeaderBinding((ConstraintLayout) rootView, displayName, filler,
          guidelineBottom, guidelineTop, listItemLabel, otherAvatar, yourAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
