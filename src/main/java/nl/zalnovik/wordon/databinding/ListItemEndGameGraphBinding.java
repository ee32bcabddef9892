/*
 * Binds a list_item_end_game_graph row, a RelativeLayout root holding a LineChart from the
 * charting library and a label. inflate builds the row and passes it to bind, which requires both
 * children and otherwise throws a NullPointerException naming the absent id.
 */
package nl.zalnovik.wordon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.LineChart;

import nl.zalnovik.wordon.R;
import nl.zalnovik.wordon.ui.components.HBTextView;

import okio._UtilKt;

public final class ListItemEndGameGraphBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LineChart chart;

  @NonNull
  public final HBTextView listItemLabel;

  private ListItemEndGameGraphBinding(@NonNull RelativeLayout rootView, @NonNull LineChart chart,
      @NonNull HBTextView listItemLabel) {
    this.rootView = rootView;
    this.chart = chart;
    this.listItemLabel = listItemLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemEndGameGraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemEndGameGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the result is the row root that bind can cast; attaching happens
    // next.
    View root = inflater.inflate(R.layout.list_item_end_game_graph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemEndGameGraphBinding bind(@NonNull View rootView) {
    int id;
    // The chart is checked first, so if both children are missing the message names R.id.chart.
    missingId: {
      id = R.id.chart;
      LineChart chart = (LineChart) _UtilKt.findChildViewById(id, rootView);
      if (chart == null) {
        break missingId;
      }

      id = R.id.list_item_label;
      HBTextView listItemLabel = (HBTextView) _UtilKt.findChildViewById(id, rootView);
      if (listItemLabel == null) {
        break missingId;
      }

      // The root given to bind must be a RelativeLayout or this cast fails.
      return new ListItemEndGameGraphBinding((RelativeLayout) rootView, chart, listItemLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
