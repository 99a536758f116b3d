/*
 * Binds the fragment_dashboard layout, a LinearLayout root with an ImageView imgLock, a
 * LinearLayout timeLayout and a TextView tvHasUseTime. The inflate methods build the tree and pass
 * it to bind. bind looks the three views up by id in that order and builds the binding only if all
 * are present.
 */
package com.rallalio.supervise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rallalio.supervise.R;

public final class FragmentDashboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgLock;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final TextView tvHasUseTime;

  private FragmentDashboardBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgLock,
      @NonNull LinearLayout timeLayout, @NonNull TextView tvHasUseTime) {
    this.rootView = rootView;
    this.imgLock = imgLock;
    this.timeLayout = timeLayout;
    this.tvHasUseTime = tvHasUseTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater, so the return value is always
    // the fragment root. A null parent is fine only while attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_lock;
      ImageView imgLock = rootView.findViewById(id);
      if (imgLock == null) {
        break missingId;
      }

      id = R.id.time_layout;
      LinearLayout timeLayout = rootView.findViewById(id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.tv_has_use_time;
      TextView tvHasUseTime = rootView.findViewById(id);
      if (tvHasUseTime == null) {
        break missingId;
      }

      return new FragmentDashboardBinding((LinearLayout) rootView, imgLock, timeLayout,
          tvHasUseTime);
    }
    // id was last set before the failing lookup, so the message names exactly that view, for
    // instance the tv_has_use_time id when only that one is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
