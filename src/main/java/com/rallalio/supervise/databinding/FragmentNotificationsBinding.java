/*
 * Wraps the views of the fragment_notifications layout in one object, so callers reach them
 * through typed fields instead of repeated lookups. Either inflate overload builds the layout and
 * hands its root to bind. bind finds each required child by ID and throws at the first one that is
 * absent; otherwise it builds the object through the private constructor. The fields never change
 * after that, and getRoot returns the LinearLayout that contains all nine views.
 */
package com.rallalio.supervise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.rallalio.supervise.AAChartCoreLib.AAChartConfiger.AAChartView;
import com.rallalio.supervise.R;

public final class FragmentNotificationsBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and reached only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView appUseTimeRecycle;

  @NonNull
  public final TextView averagetime;

  @NonNull
  public final TextView everyDayUerTime;

  @NonNull
  public final TextView tvHasUseTime;

  @NonNull
  public final TextView tvUseCount;

  @NonNull
  public final TextView tvUseTimeSeeAll;

  @NonNull
  public final TextView tvUseTimeTitle;

  /**
   * The two chart views, weekGraph and weekPiegraph, have the same type but separate IDs, and each
   * is looked up on its own.
   */
  @NonNull
  public final AAChartView weekGraph;

  @NonNull
  public final AAChartView weekPiegraph;

  private FragmentNotificationsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView appUseTimeRecycle, @NonNull TextView averagetime,
      @NonNull TextView everyDayUerTime, @NonNull TextView tvHasUseTime,
      @NonNull TextView tvUseCount, @NonNull TextView tvUseTimeSeeAll,
      @NonNull TextView tvUseTimeTitle, @NonNull AAChartView weekGraph,
      @NonNull AAChartView weekPiegraph) {
    this.rootView = rootView;
    this.appUseTimeRecycle = appUseTimeRecycle;
    this.averagetime = averagetime;
    this.everyDayUerTime = everyDayUerTime;
    this.tvHasUseTime = tvHasUseTime;
    this.tvUseCount = tvUseCount;
    this.tvUseTimeSeeAll = tvUseTimeSeeAll;
    this.tvUseTimeTitle = tvUseTimeTitle;
    this.weekGraph = weekGraph;
    this.weekPiegraph = weekPiegraph;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached, so the
    // caller must add getRoot() to the hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the layout's own root and not the
    // parent, which bind needs for its cast; the parent only supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    if (attachToParent) {
      // Attaching is done by hand and only when asked, so parent must be non-null whenever
      // attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block: each failed lookup breaks out with id still holding the ID just tried, so
    // the code after the block names exactly the first missing view.
    missingId: {
      id = R.id.appUseTimeRecycle;
      RecyclerView appUseTimeRecycle = rootView.findViewById(id);
      if (appUseTimeRecycle == null) {
        break missingId;
      }

      id = R.id.averagetime;
      TextView averagetime = rootView.findViewById(id);
      if (averagetime == null) {
        break missingId;
      }

      id = R.id.everyDayUerTime;
      TextView everyDayUerTime = rootView.findViewById(id);
      if (everyDayUerTime == null) {
        break missingId;
      }

      id = R.id.tv_has_use_time;
      TextView tvHasUseTime = rootView.findViewById(id);
      if (tvHasUseTime == null) {
        break missingId;
      }

      id = R.id.tv_use_count;
      TextView tvUseCount = rootView.findViewById(id);
      if (tvUseCount == null) {
        break missingId;
      }

      id = R.id.tv_use_time_see_all;
      TextView tvUseTimeSeeAll = rootView.findViewById(id);
      if (tvUseTimeSeeAll == null) {
        break missingId;
      }

      id = R.id.tv_use_time_title;
      TextView tvUseTimeTitle = rootView.findViewById(id);
      if (tvUseTimeTitle == null) {
        break missingId;
      }

      id = R.id.week_graph;
      AAChartView weekGraph = rootView.findViewById(id);
      if (weekGraph == null) {
        break missingId;
      }

      id = R.id.week_piegraph;
      AAChartView weekPiegraph = rootView.findViewById(id);
      if (weekPiegraph == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view; the cast requires the root passed in to
      // be a LinearLayout.
      return new FragmentNotificationsBinding((LinearLayout) rootView, appUseTimeRecycle,
          averagetime, everyDayUerTime, tvHasUseTime, tvUseCount, tvUseTimeSeeAll, tvUseTimeTitle,
          weekGraph, weekPiegraph);
    }
    // getResourceName gives the package:id/name form of the ID. For example, a layout lacking
    // averagetime is reported as averagetime, and the later lookups are never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
