/*
 * Binds g_dialog, a LinearLayout root with four required TextViews and one plain View, into final
 * fields. inflate creates the layout and passes its root to bind, which looks up the five IDs in a
 * fixed order. bind throws on the first gap, naming that ID, and builds the binding only when all
 * five are present.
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

public final class GDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDialogCancel;

  @NonNull
  public final TextView tvDialogDesc;

  @NonNull
  public final TextView tvDialogOk;

  @NonNull
  public final TextView tvDialogTitle;

  /**
   * Typed as View, so a view of any type with this ID satisfies the lookup; only its presence is
   * checked.
   */
  @NonNull
  public final View viewDialogCancel;

  private GDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDialogCancel,
      @NonNull TextView tvDialogDesc, @NonNull TextView tvDialogOk,
      @NonNull TextView tvDialogTitle, @NonNull View viewDialogCancel) {
    this.rootView = rootView;
    this.tvDialogCancel = tvDialogCancel;
    this.tvDialogDesc = tvDialogDesc;
    this.tvDialogOk = tvDialogOk;
    this.tvDialogTitle = tvDialogTitle;
    this.viewDialogCancel = viewDialogCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the caller, for example a dialog, decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the dialog layout's own root as the return value so bind can cast it.
    View root = inflater.inflate(R.layout.g_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GDialogBinding bind(@NonNull View rootView) {
    int id;
    // Order is cancel, desc, ok, title, then the cancel view. For example, a layout lacking
    // tv_dialog_ok and tv_dialog_title is reported as missing tv_dialog_ok.
    missingId: {
      id = R.id.tv_dialog_cancel;
      TextView tvDialogCancel = rootView.findViewById(id);
      if (tvDialogCancel == null) {
        break missingId;
      }

      id = R.id.tv_dialog_desc;
      TextView tvDialogDesc = rootView.findViewById(id);
      if (tvDialogDesc == null) {
        break missingId;
      }

      id = R.id.tv_dialog_ok;
      TextView tvDialogOk = rootView.findViewById(id);
      if (tvDialogOk == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = rootView.findViewById(id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.view_dialog_cancel;
      View viewDialogCancel = rootView.findViewById(id);
      if (viewDialogCancel == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root must be a LinearLayout.
      return new GDialogBinding((LinearLayout) rootView, tvDialogCancel, tvDialogDesc, tvDialogOk,
          tvDialogTitle, viewDialogCancel);
    }
    // Resolves the first missing ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
