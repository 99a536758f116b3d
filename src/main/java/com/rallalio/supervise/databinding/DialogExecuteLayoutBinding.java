/*
 * Binds the dialog_execute_layout tree, a LinearLayout root holding two TextViews and two
 * WheelView pickers from the com.contrarywind library. Callers inflate through either inflate
 * overload, or pass an existing tree to bind. bind resolves endTime, miniteWheelView, ourWheelView
 * and tvExecute in that order and builds the binding only when all four exist. The wheels are
 * stored as found, with no adapter or listener set here, so callers must configure them after
 * binding.
 */
package com.rallalio.supervise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.contrarywind.view.WheelView;
import com.rallalio.supervise.R;

public final class DialogExecuteLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final WheelView miniteWheelView;

  @NonNull
  public final WheelView ourWheelView;

  @NonNull
  public final TextView tvExecute;

  /**
   * The two WheelView parameters are adjacent and share a type, so argument order in bind is the
   * only thing tying each wheel to its field.
   */
  private DialogExecuteLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView endTime,
      @NonNull WheelView miniteWheelView, @NonNull WheelView ourWheelView,
      @NonNull TextView tvExecute) {
    this.rootView = rootView;
    this.endTime = endTime;
    this.miniteWheelView = miniteWheelView;
    this.ourWheelView = ourWheelView;
    this.tvExecute = tvExecute;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExecuteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExecuteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the parent only shapes the root's layout params; the branch
    // below attaches the root and needs a non-null parent when true.
    View root = inflater.inflate(R.layout.dialog_execute_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExecuteLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Ids here are camel case, so the reported name reads, for example,
    // "com.rallalio.supervise:id/tvExecute".
    missingId: {
      id = R.id.endTime;
      TextView endTime = rootView.findViewById(id);
      if (endTime == null) {
        break missingId;
      }

      // Both wheels are WheelViews, so only the lookup ids keep them apart. Exchanging the two ids
      // in the layout would bind each field to the other wheel without any error.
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

      id = R.id.tvExecute;
      TextView tvExecute = rootView.findViewById(id);
      if (tvExecute == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another root type fails this cast with ClassCastException
      // rather than the missing-view error.
      return new DialogExecuteLayoutBinding((LinearLayout) rootView, endTime, miniteWheelView,
          ourWheelView, tvExecute);
    }
    // A layout missing both wheels reports miniteWheelView, since that check runs before
    // ourWheelView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
