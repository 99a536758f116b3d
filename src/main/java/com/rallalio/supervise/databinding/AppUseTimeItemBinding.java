/*
 * Binds the app_use_time_item layout, a ConstraintLayout root holding an ImageView, a ProgressBar
 * and two TextViews, into one object with a public final field per view. The inflate overloads
 * create the tree and delegate to bind, and bind can also wrap a tree inflated elsewhere. Each
 * view is resolved by id before the private constructor runs, so a returned instance never holds a
 * null view. A missing view ends in a NullPointerException naming its resource.
 */
package com.rallalio.supervise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.rallalio.supervise.R;

public final class AppUseTimeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgAppIcon;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvAppUseTime;

  /**
   * The ProgressBar is checked and stored like the other views. This class sets no progress value,
   * so its range and value come from the layout or from callers.
   */
  private AppUseTimeItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgAppIcon,
      @NonNull ProgressBar progress, @NonNull TextView tvAppName, @NonNull TextView tvAppUseTime) {
    this.rootView = rootView;
    this.imgAppIcon = imgAppIcon;
    this.progress = progress;
    this.tvAppName = tvAppName;
    this.tvAppUseTime = tvAppUseTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppUseTimeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppUseTimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when attachToParent is true, then adds the root itself, so
    // bind receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.app_use_time_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppUseTimeItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.img_app_icon;
      ImageView imgAppIcon = rootView.findViewById(id);
      if (imgAppIcon == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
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

      // The root must be a ConstraintLayout, matching getRoot's return type; another root type
      // fails this cast.
      return new AppUseTimeItemBinding((ConstraintLayout) rootView, imgAppIcon, progress, tvAppName,
          tvAppUseTime);
    }
    // For example "com.rallalio.supervise:id/progress" when that id is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
