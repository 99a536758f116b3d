/*
 * Binds fragment_screen_lock, whose RelativeLayout root holds one required TextView; inflate
 * creates the layout and delegates to bind, which returns the binding or throws with the missing
 * ID's name.
 */
package com.rallalio.supervise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rallalio.supervise.R;

public final class FragmentScreenLockBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A TextView used under a button-like name; only its presence under the root is checked.
   */
  @NonNull
  public final TextView unLockButton;

  private FragmentScreenLockBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView unLockButton) {
    this.rootView = rootView;
    this.unLockButton = unLockButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScreenLockBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false, so the caller must attach the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScreenLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached here, so inflate returns the layout itself for bind.
    View root = inflater.inflate(R.layout.fragment_screen_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScreenLockBinding bind(@NonNull View rootView) {
    int id;
    // One lookup, so a break can only mean unLockButton is absent.
    missingId: {
      id = R.id.unLockButton;
      TextView unLockButton = rootView.findViewById(id);
      if (unLockButton == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout.
      return new FragmentScreenLockBinding((RelativeLayout) rootView, unLockButton);
    }
    // The resource name, not the raw integer, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
