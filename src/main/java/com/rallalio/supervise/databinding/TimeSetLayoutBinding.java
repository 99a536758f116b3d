/*
 * Wraps the time_set_layout layout, a LinearLayout holding two wheel pickers, in a binding with
 * typed fields. The inflate overloads build the tree and hand it to bind. bind finds
 * miniteWheelView and then ourWheelView, throwing on the first that is absent.
 */
package com.rallalio.supervise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.contrarywind.view.WheelView;
import com.rallalio.supervise.R;

public final class TimeSetLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The wheel view type comes from an external library, so the layout must declare this exact
   * class for bind's implicit cast to succeed.
   */
  @NonNull
  public final WheelView miniteWheelView;

  @NonNull
  public final WheelView ourWheelView;

  private TimeSetLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull WheelView miniteWheelView, @NonNull WheelView ourWheelView) {
    this.rootView = rootView;
    this.miniteWheelView = miniteWheelView;
    this.ourWheelView = ourWheelView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeSetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeSetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root returned here is the layout's own LinearLayout, which is what bind later casts.
    View root = inflater.inflate(R.layout.time_set_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeSetLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // Order matters for the error. If neither wheel exists, only miniteWheelView is named, because
    // the block exits before ourWheelView is searched.
    missingId: {
      id = R.id.miniteWheelView;
      WheelView miniteWheelView = rootView.findViewById(id);
      if (miniteWheelView == null) {
        break missingId;
      }

      id = R.id.ourWheelView;
      WheelView ourWheelView = rootView.findViewById(id);
      if (ourWheelView == null) {
        break missingId;
      }

      // Both wheels are confirmed non-null before construction, matching the @NonNull fields.
      return new TimeSetLayoutBinding((LinearLayout) rootView, miniteWheelView, ourWheelView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
