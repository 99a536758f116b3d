/*
 * Binds the toaster layout, a FrameLayout wrapping one text view that uses the platform's message
 * ID. inflate builds the tree and calls bind, which locates that text view or throws with its
 * resource name.
 */
package com.rallalio.supervise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rallalio.supervise.R;

public final class ToasterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView message;

  private ToasterBinding(@NonNull FrameLayout rootView, @NonNull TextView message) {
    this.rootView = rootView;
    this.message = message;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToasterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToasterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent alone decides whether the inflated tree is added to a parent.
    View root = inflater.inflate(R.layout.toaster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToasterBinding bind(@NonNull View rootView) {
    // Looks up the required view; if missing, it is reported by its resource name.
    int id;
    missingId: {
      // The ID comes from the framework's android.R rather than the app's R. The exception text
      // therefore names an android-package resource.
      id = android.R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException at this cast.
      return new ToasterBinding((FrameLayout) rootView, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
