/*
 * Gives typed access to the list_item_small_description_skill layout: a RelativeLayout root with a
 * label, two AppCompatImageViews (progress_bar and progress_frame) and two HBTextViews
 * (progress_start and progress_end). inflate loads the layout and hands it to bind. bind resolves
 * all five children by id and builds the binding, or throws a NullPointerException naming the
 * first missing id.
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

public final class ListItemSmallDescriptionSkillBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HBTextView listItemLabel;

  /**
   * progressBar and progressFrame share the AppCompatImageView type, so swapping their ids in the
   * layout would still bind without error.
   */
  @NonNull
  public final AppCompatImageView progressBar;

  /**
   * progressEnd and progressStart are both HBTextView; only their ids tell them apart.
   */
  @NonNull
  public final HBTextView progressEnd;

  @NonNull
  public final AppCompatImageView progressFrame;

  @NonNull
  public final HBTextView progressStart;

  private ListItemSmallDescriptionSkillBinding(@NonNull RelativeLayout rootView,
      @NonNull HBTextView listItemLabel, @NonNull AppCompatImageView progressBar,
      @NonNull HBTextView progressEnd, @NonNull AppCompatImageView progressFrame,
      @NonNull HBTextView progressStart) {
    this.rootView = rootView;
    this.listItemLabel = listItemLabel;
    this.progressBar = progressBar;
    this.progressEnd = progressEnd;
    this.progressFrame = progressFrame;
    this.progressStart = progressStart;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSmallDescriptionSkillBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no container layout params; the caller adds getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSmallDescriptionSkillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the inflated view itself, which is what bind
    // expects.
    View root = inflater.inflate(R.layout.list_item_small_description_skill, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSmallDescriptionSkillBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run label, progress_bar, progress_end, progress_frame, progress_start. For example,
    // with both progress_bar and progress_frame missing, the exception names progress_bar.
    missingId: {
      id = R.id.list_item_label;
      HBTextView listItemLabel = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (listItemLabel == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      AppCompatImageView progressBar = (AppCompatImageView) _UtilKt.findChildViewById(id, rootView);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_end;
      HBTextView progressEnd = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (progressEnd == null) {
        break missingId;
      }

      id = R.id.progress_frame;
      AppCompatImageView progressFrame = (AppCompatImageView) _UtilKt.findChildViewById(id, rootView);
      if (progressFrame == null) {
        break missingId;
      }

      id = R.id.progress_start;
      HBTextView progressStart = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (progressStart == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all five children are found, so a wrong root
      // type surfaces as ClassCastException.
      return new ListItemSmallDescriptionSkillBinding((RelativeLayout) rootView, listItemLabel,
          progressBar, progressEnd, progressFrame, progressStart);
    }
    // Converts the id from the failing step into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
