/*
 * Binds the profile graph list item, a RelativeLayout root holding a BarChart from the charting
 * library and an HBTextView title. inflate loads list_item_profile_graph and hands it to bind.
 * bind finds the chart first and then the title, and throws with the resource name of the first
 * missing id.
 */
package nl.zalnovik.wordon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.BarChart;

import nl.zalnovik.wordon.R;
import nl.zalnovik.wordon.ui.components.HBTextView;

import okio._UtilKt;

public final class ListItemProfileGraphBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The BarChart from the com.github.mikephil.charting library; this class only finds it and sets
   * no data or styling on it.
   */
  @NonNull
  public final BarChart chart;

  @NonNull
  public final HBTextView listItemTitle;

  private ListItemProfileGraphBinding(@NonNull RelativeLayout rootView, @NonNull BarChart chart,
      @NonNull HBTextView listItemTitle) {
    this.rootView = rootView;
    this.chart = chart;
    this.listItemTitle = listItemTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemProfileGraphBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemProfileGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root itself, which bind needs; a
    // true attachToParent then calls addView on parent, so parent must not be null.
    View root = inflater.inflate(R.layout.list_item_profile_graph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemProfileGraphBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.chart;
      BarChart chart = (BarChart) _UtilKt.findChildViewById(id, rootView);
      if (chart == null) {
        break missingId;
      }

      id = R.id.list_item_title;
      HBTextView listItemTitle = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (listItemTitle == null) {
        break missingId;
      }

      return new ListItemProfileGraphBinding((RelativeLayout) rootView, chart, listItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
