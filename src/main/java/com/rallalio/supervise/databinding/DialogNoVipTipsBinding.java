/*
 * Binds the dialog_no_vip_tips layout, a LinearLayout root with three TextViews: cancelButton,
 * content and sureButton. The inflate overloads build the layout, attach it if asked, and hand it
 * to bind. bind checks each id in that order and only then calls the private constructor. A
 * missing id stops binding with a NullPointerException that names it.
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

public final class DialogNoVipTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView sureButton;

  /**
   * All three parameters are TextViews, so a swapped argument in bind would compile and quietly
   * bind the wrong view to a field.
   */
  private DialogNoVipTipsBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelButton,
      @NonNull TextView content, @NonNull TextView sureButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.content = content;
    this.sureButton = sureButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoVipTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoVipTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the root's layout params; the next branch does the attaching
    // and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_no_vip_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoVipTipsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cancelButton;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      // If the subtree held more than one view with the content id, findViewById would return
      // whichever one it reaches first.
      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.sureButton;
      TextView sureButton = rootView.findViewById(id);
      if (sureButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed, matching getRoot's return type.
      return new DialogNoVipTipsBinding((LinearLayout) rootView, cancelButton, content, sureButton);
    }
    // For example "com.rallalio.supervise:id/content" when only content is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
