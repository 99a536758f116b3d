/*
 * Binds the app_use_change_item layout, a LinearLayout root holding the ImageView imgAppIcon and
 * four TextViews. Either inflate overload builds the layout, attaches it to the given parent if
 * asked, then hands the root to bind. bind resolves the ids in the fixed order img_app_icon,
 * one_day_use_time, one_week_use_time, tv_app_name, tv_app_use_time. It builds the instance only
 * when all five are present, and otherwise throws a NullPointerException naming the first missing
 * id.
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

public final class AppUseChangeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgAppIcon;

  @NonNull
  public final TextView oneDayUseTime;

  @NonNull
  public final TextView oneWeekUseTime;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvAppUseTime;

  /**
   * The four TextView parameters sit next to each other, so the argument order in bind alone
   * decides which view lands in which field. The compiler cannot catch a swap.
   */
  private AppUseChangeItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgAppIcon,
      @NonNull TextView oneDayUseTime, @NonNull TextView oneWeekUseTime,
      @NonNull TextView tvAppName, @NonNull TextView tvAppUseTime) {
    this.rootView = rootView;
    this.imgAppIcon = imgAppIcon;
    this.oneDayUseTime = oneDayUseTime;
    this.oneWeekUseTime = oneWeekUseTime;
    this.tvAppName = tvAppName;
    this.tvAppUseTime = tvAppUseTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppUseChangeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppUseChangeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the parent only shapes the root's layout params; attaching
    // happens in the branch below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.app_use_change_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppUseChangeItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.img_app_icon;
      ImageView imgAppIcon = rootView.findViewById(id);
      if (imgAppIcon == null) {
        break missingId;
      }

      id = R.id.one_day_use_time;
      TextView oneDayUseTime = rootView.findViewById(id);
      if (oneDayUseTime == null) {
        break missingId;
      }

      id = R.id.one_week_use_time;
      TextView oneWeekUseTime = rootView.findViewById(id);
      if (oneWeekUseTime == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = rootView.findViewById(id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_app_use_time;
      TextView tvAppUseTime = rootView.findViewById(id);
      if (tvAppUseTime == null) {
        break missingId;
      }

      // The root must be a LinearLayout to match getRoot's return type; any other root fails this
      // cast with ClassCastException.
      return new AppUseChangeItemBinding((LinearLayout) rootView, imgAppIcon, oneDayUseTime,
          oneWeekUseTime, tvAppName, tvAppUseTime);
    }
    // With several ids absent, the message names the first in lookup order: if tv_app_name and
    // tv_app_use_time are both missing, it names "com.rallalio.supervise:id/tv_app_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
