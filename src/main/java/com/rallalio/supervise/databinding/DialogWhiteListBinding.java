/*
 * Binds the dialog_white_list layout: a LinearLayout root with a TextView imgClose and two
 * RecyclerViews, installedAppRecycle and selectedAppRecycle. Either inflate method builds the view
 * tree and passes it to bind. bind resolves the three children by id in that order and constructs
 * the binding only when all are present; otherwise it throws a NullPointerException carrying the
 * resource name of the first missing id.
 */
package com.rallalio.supervise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.rallalio.supervise.R;

public final class DialogWhiteListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView imgClose;

  @NonNull
  public final RecyclerView installedAppRecycle;

  @NonNull
  public final RecyclerView selectedAppRecycle;

  private DialogWhiteListBinding(@NonNull LinearLayout rootView, @NonNull TextView imgClose,
      @NonNull RecyclerView installedAppRecycle, @NonNull RecyclerView selectedAppRecycle) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.installedAppRecycle = installedAppRecycle;
    this.selectedAppRecycle = selectedAppRecycle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWhiteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWhiteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attach set to false yields the root itself and lets a
    // non-null parent supply layout params. With attachToParent true, the parent must not be null.
    View root = inflater.inflate(R.layout.dialog_white_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWhiteListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_close;
      TextView imgClose = rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.installedAppRecycle;
      RecyclerView installedAppRecycle = rootView.findViewById(id);
      if (installedAppRecycle == null) {
        break missingId;
      }

      id = R.id.selectedAppRecycle;
      RecyclerView selectedAppRecycle = rootView.findViewById(id);
      if (selectedAppRecycle == null) {
        break missingId;
      }

      return new DialogWhiteListBinding((LinearLayout) rootView, imgClose, installedAppRecycle,
          selectedAppRecycle);
    }
    // Reached only through a break, so id is the first of the three ids whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
