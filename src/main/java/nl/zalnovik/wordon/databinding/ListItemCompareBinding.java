/*
 * Holds the views of one list_item_compare row: a RelativeLayout root with a row label and two
 * sets, each a LinearLayout with its own label and value text. Both inflate overloads end in bind,
 * which looks up the seven children in a fixed order and builds the binding only when every one is
 * found. Otherwise it throws a NullPointerException naming the first absent id. All fields are
 * final and set once by the private constructor.
 */
package nl.zalnovik.wordon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import nl.zalnovik.wordon.R;
import nl.zalnovik.wordon.ui.components.HBTextView;

import okio._UtilKt;

public final class ListItemCompareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HBTextView firstLabel;

  @NonNull
  public final LinearLayout firstSet;

  @NonNull
  public final HBTextView firstValue;

  @NonNull
  public final HBTextView listItemLabel;

  @NonNull
  public final HBTextView secondLabel;

  @NonNull
  public final LinearLayout secondSet;

  @NonNull
  public final HBTextView secondValue;

  private ListItemCompareBinding(@NonNull RelativeLayout rootView,
      @NonNull HBTextView firstLabel, @NonNull LinearLayout firstSet,
      @NonNull HBTextView firstValue, @NonNull HBTextView listItemLabel,
      @NonNull HBTextView secondLabel, @NonNull LinearLayout secondSet,
      @NonNull HBTextView secondValue) {
    this.rootView = rootView;
    this.firstLabel = firstLabel;
    this.firstSet = firstSet;
    this.firstValue = firstValue;
    this.listItemLabel = listItemLabel;
    this.secondLabel = secondLabel;
    this.secondSet = secondSet;
    this.secondValue = secondValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCompareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCompareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // params and the returned view is the row root itself, which bind needs; the addView below
    // does the attaching.
    View root = inflater.inflate(R.layout.list_item_compare, parent, false);
    // Needs a non-null parent when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCompareBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the id just tried, so the
    // code after it reports the first absent view; if first_value is missing, the two earlier
    // lookups have passed and id equals R.id.first_value.
    missingId: {
      id = R.id.first_label;
      // The result is cast before the null check, so a view of another type under this id throws
      // ClassCastException instead of reaching the missing-id message.
      HBTextView firstLabel = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.firstSet;
      LinearLayout firstSet = (LinearLayout) _UtilKt.findChildViewById(id, rootView);
      if (firstSet == null) {
        break missingId;
      }

      id = R.id.first_value;
      HBTextView firstValue = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (firstValue == null) {
        break missingId;
      }

      id = R.id.list_item_label;
      HBTextView listItemLabel = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (listItemLabel == null) {
        break missingId;
      }

      id = R.id.second_label;
      HBTextView secondLabel = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.secondSet;
      LinearLayout secondSet = (LinearLayout) _UtilKt.findChildViewById(id, rootView);
      if (secondSet == null) {
        break missingId;
      }

      id = R.id.second_value;
      HBTextView secondValue = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (secondValue == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast requires the root passed to bind to
      // be a RelativeLayout.
      return new ListItemCompareBinding((RelativeLayout) rootView, firstLabel, firstSet, firstValue,
          listItemLabel, secondLabel, secondSet, secondValue);
    }
    // Gives the full resource name, for example nl.zalnovik.wordon:id/first_label, so the message
    // shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
