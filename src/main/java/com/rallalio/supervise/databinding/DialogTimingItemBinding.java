/*
 * Binds the dialog_timing_item layout, a LinearLayout root holding one TextView, tvTimingItem.
 * inflate creates the layout and hands its root to bind, which finds the TextView by id or throws.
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

import com.rallalio.supervise.R;

public final class DialogTimingItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTimingItem;

  private DialogTimingItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTimingItem) {
    this.rootView = rootView;
    this.tvTimingItem = tvTimingItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the root is added to parent here instead,
    // so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_timing_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimingItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_timing_item;
      TextView tvTimingItem = rootView.findViewById(id);
      if (tvTimingItem == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout, even when the
      // TextView was found.
      return new DialogTimingItemBinding((LinearLayout) rootView, tvTimingItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
