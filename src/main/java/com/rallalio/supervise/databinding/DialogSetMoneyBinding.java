/*
 * Binds the dialog_set_money layout, a LinearLayout root with one TextView, sureButton. The
 * inflate overloads build the layout, attach it if asked, then pass it to bind. bind looks up
 * R.id.sureButton and returns a binding only if that view exists; otherwise it throws a
 * NullPointerException carrying the id's resource name.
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

public final class DialogSetMoneyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sureButton;

  private DialogSetMoneyBinding(@NonNull LinearLayout rootView, @NonNull TextView sureButton) {
    this.rootView = rootView;
    this.sureButton = sureButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the parent only shapes the root's layout params; attaching is
    // left to the branch below.
    View root = inflater.inflate(R.layout.dialog_set_money, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetMoneyBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // DialogNoVipTipsBinding looks up the same R.id.sureButton id, but each binding searches
      // only its own rootView subtree, so the two layouts do not interfere.
      id = R.id.sureButton;
      TextView sureButton = rootView.findViewById(id);
      if (sureButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException here.
      return new DialogSetMoneyBinding((LinearLayout) rootView, sureButton);
    }
    // For example, "com.rallalio.supervise:id/sureButton" when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
