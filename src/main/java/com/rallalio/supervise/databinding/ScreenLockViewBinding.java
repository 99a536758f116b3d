/*
 * Exposes the single text view of the screen_lock_view layout through a typed binding. inflate
 * builds the tree and bind fetches that view, raising an exception that names the ID if the view
 * cannot be found. Each binding object shares its root and child with the live view tree and holds
 * no other state.
 */
package com.rallalio.supervise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.rallalio.supervise.R;

public final class ScreenLockViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvBack;

  private ScreenLockViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvBack) {
    this.rootView = rootView;
    this.tvBack = tvBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenLockViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenLockViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; attachment happens only through the conditional
    // addView.
    View root = inflater.inflate(R.layout.screen_lock_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenLockViewBinding bind(@NonNull View rootView) {
    // Looks up the required view; if missing, it is reported by its resource name.
    int id;
    // With a single lookup, breaking out here always reports tvBack.
    missingId: {
      id = R.id.tvBack;
      // findViewById is generic, so this assignment inserts a cast. A view of some other class
      // carrying this ID throws ClassCastException rather than a missing-view error.
      AppCompatTextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      return new ScreenLockViewBinding((ConstraintLayout) rootView, tvBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
