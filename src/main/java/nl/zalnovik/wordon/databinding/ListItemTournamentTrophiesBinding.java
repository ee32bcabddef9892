/*
 * Holds typed references to the views of the list_item_tournament_trophies layout, so callers
 * reach them through fields rather than id lookups. Either inflate overload builds the layout and
 * passes its root to bind. bind resolves twelve child views by id, a RelativeLayout container plus
 * image and label for each of first, second, third and other, and builds the binding only when
 * every one is found. The root RelativeLayout is reachable both through getRoot and as
 * listItemBackground. A missing view ends bind with a NullPointerException naming the first id, in
 * checking order, that could not be resolved.
 */
package nl.zalnovik.wordon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.R;
import nl.zalnovik.wordon.ui.components.HBTextView;

import okio._UtilKt;

/**
 * Instances come only from bind, since the constructor is private; every field is final and set
 * once there.
 */
public final class ListItemTournamentTrophiesBinding implements ViewBinding {
  /**
   * The view the layout was inflated to; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind takes it from the root cast, not from an id lookup, so the
   * layout needs no separate id for it.
   */
  @NonNull
  public final RelativeLayout listItemBackground;

  @NonNull
  public final RelativeLayout trophyFirst;

  @NonNull
  public final AppCompatImageView trophyFirstImage;

  @NonNull
  public final HBTextView trophyFirstLabel;

  @NonNull
  public final RelativeLayout trophyOther;

  @NonNull
  public final AppCompatImageView trophyOtherImage;

  @NonNull
  public final HBTextView trophyOtherLabel;

  @NonNull
  public final RelativeLayout trophySecond;

  @NonNull
  public final AppCompatImageView trophySecondImage;

  @NonNull
  public final HBTextView trophySecondLabel;

  @NonNull
  public final RelativeLayout trophyThird;

  @NonNull
  public final AppCompatImageView trophyThirdImage;

  @NonNull
  public final HBTextView trophyThirdLabel;

  /**
   * Only stores references; all lookups and checks happen in bind before this runs.
   */
  private ListItemTournamentTrophiesBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout listItemBackground, @NonNull RelativeLayout trophyFirst,
      @NonNull AppCompatImageView trophyFirstImage, @NonNull HBTextView trophyFirstLabel,
      @NonNull RelativeLayout trophyOther, @NonNull AppCompatImageView trophyOtherImage,
      @NonNull HBTextView trophyOtherLabel, @NonNull RelativeLayout trophySecond,
      @NonNull AppCompatImageView trophySecondImage, @NonNull HBTextView trophySecondLabel,
      @NonNull RelativeLayout trophyThird, @NonNull AppCompatImageView trophyThirdImage,
      @NonNull HBTextView trophyThirdLabel) {
    this.rootView = rootView;
    this.listItemBackground = listItemBackground;
    this.trophyFirst = trophyFirst;
    this.trophyFirstImage = trophyFirstImage;
    this.trophyFirstLabel = trophyFirstLabel;
    this.trophyOther = trophyOther;
    this.trophyOtherImage = trophyOtherImage;
    this.trophyOtherLabel = trophyOtherLabel;
    this.trophySecond = trophySecond;
    this.trophySecondImage = trophySecondImage;
    this.trophySecondLabel = trophySecondLabel;
    this.trophyThird = trophyThird;
    this.trophyThirdImage = trophyThirdImage;
    this.trophyThirdLabel = trophyThirdLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes get no container to build params
   * from and the root is left unattached for the caller to place.
   */
  @NonNull
  public static ListItemTournamentTrophiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTournamentTrophiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach always false lets the inflater build layout params suited to that
    // parent without attaching; attaching through inflate would make it return the parent instead
    // of the item root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.list_item_tournament_trophies, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each child is found by id under rootView and cast to its field's type; a view of another type
   * fails the cast with ClassCastException rather than the missing-view error, and rootView itself
   * must be a RelativeLayout.
   */
  @NonNull
  public static ListItemTournamentTrophiesBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      RelativeLayout listItemBackground = (RelativeLayout) rootView;

      // id is set before every lookup so that after a break it still holds the failing id; e.g. if
      // trophy_second is absent, the three trophy_first and three trophy_other lookups pass, id
      // equals R.id.trophy_second at the break, and the message names that resource.
      id = R.id.trophy_first;
      RelativeLayout trophyFirst = (RelativeLayout) _UtilKt.findChildViewById(id, rootView);
      if (trophyFirst == null) {
        break missingId;
      }

      id = R.id.trophy_first_image;
      AppCompatImageView trophyFirstImage = (AppCompatImageView) _UtilKt.findChildViewById(id, rootView);
      if (trophyFirstImage == null) {
        break missingId;
      }

      id = R.id.trophy_first_label;
      HBTextView trophyFirstLabel = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (trophyFirstLabel == null) {
        break missingId;
      }

      id = R.id.trophy_other;
      RelativeLayout trophyOther = (RelativeLayout) _UtilKt.findChildViewById(id, rootView);
      if (trophyOther == null) {
        break missingId;
      }

      id = R.id.trophy_other_image;
      AppCompatImageView trophyOtherImage = (AppCompatImageView) _UtilKt.findChildViewById(id, rootView);
      if (trophyOtherImage == null) {
        break missingId;
      }

      id = R.id.trophy_other_label;
      HBTextView trophyOtherLabel = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (trophyOtherLabel == null) {
        break missingId;
      }

      id = R.id.trophy_second;
      RelativeLayout trophySecond = (RelativeLayout) _UtilKt.findChildViewById(id, rootView);
      if (trophySecond == null) {
        break missingId;
      }

      id = R.id.trophy_second_image;
      AppCompatImageView trophySecondImage = (AppCompatImageView) _UtilKt.findChildViewById(id, rootView);
      if (trophySecondImage == null) {
        break missingId;
      }

      id = R.id.trophy_second_label;
      HBTextView trophySecondLabel = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (trophySecondLabel == null) {
        break missingId;
      }

      id = R.id.trophy_third;
      RelativeLayout trophyThird = (RelativeLayout) _UtilKt.findChildViewById(id, rootView);
      if (trophyThird == null) {
        break missingId;
      }

      id = R.id.trophy_third_image;
      AppCompatImageView trophyThirdImage = (AppCompatImageView) _UtilKt.findChildViewById(id, rootView);
      if (trophyThirdImage == null) {
        break missingId;
      }

      id = R.id.trophy_third_label;
      HBTextView trophyThirdLabel = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (trophyThirdLabel == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the root is passed twice, once as the root
      // and once as listItemBackground.
      return new ListItemTournamentTrophiesBinding((RelativeLayout) rootView, listItemBackground,
          trophyFirst, trophyFirstImage, trophyFirstLabel, trophyOther, trophyOtherImage,
          trophyOtherLabel, trophySecond, trophySecondImage, trophySecondLabel, trophyThird,
          trophyThirdImage, trophyThirdLabel);
    }
    // Runs only after a break, since the block's normal path returns; getResourceName turns the
    // numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
