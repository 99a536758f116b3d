/*
 * Binds fragment_screen_home, a LinearLayout root with four required children: a TimeProgressView,
 * a RelativeLayout and two TextViews. inflate builds the layout and delegates to bind. bind
 * resolves each ID in order and throws on the first missing one; otherwise it builds an immutable
 * holder whose fields the caller uses directly.
 */
package com.rallalio.supervise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rallalio.supervise.R;
import com.rallalio.supervise.view.TimeProgressView;

public final class FragmentScreenHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Custom view type from the project's view package; the lookup only requires that a view with
   * this ID exists and is assignable to TimeProgressView.
   */
  @NonNull
  public final TimeProgressView progress;

  /**
   * The field name is the camel-case form of the snake-case ID rl_enter; renaming the ID in the
   * layout means updating the lookup below.
   */
  @NonNull
  public final RelativeLayout rlEnter;

  @NonNull
  public final TextView startTimeAndEndTime;

  @NonNull
  public final TextView time;

  private FragmentScreenHomeBinding(@NonNull LinearLayout rootView,
      @NonNull TimeProgressView progress, @NonNull RelativeLayout rlEnter,
      @NonNull TextView startTimeAndEndTime, @NonNull TextView time) {
    this.rootView = rootView;
    this.progress = progress;
    this.rlEnter = rlEnter;
    this.startTimeAndEndTime = startTimeAndEndTime;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScreenHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScreenHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's root rather than the parent; the parent, if any, only
    // shapes the layout params.
    View root = inflater.inflate(R.layout.fragment_screen_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScreenHomeBinding bind(@NonNull View rootView) {
    int id;
    // Order here is progress, rl_enter, startTimeAndEndTime, time. For example, if both rl_enter
    // and time are missing, id still equals rl_enter when the block breaks.
    missingId: {
      id = R.id.progress;
      TimeProgressView progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rl_enter;
      RelativeLayout rlEnter = rootView.findViewById(id);
      if (rlEnter == null) {
        break missingId;
      }

      id = R.id.startTimeAndEndTime;
      TextView startTimeAndEndTime = rootView.findViewById(id);
      if (startTimeAndEndTime == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      // Every lookup succeeded; the root must be a LinearLayout for the cast to pass.
      return new FragmentScreenHomeBinding((LinearLayout) rootView, progress, rlEnter,
          startTimeAndEndTime, time);
    }
    // Names the first missing view through its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
