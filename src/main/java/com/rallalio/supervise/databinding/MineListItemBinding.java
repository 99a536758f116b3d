/*
 * Wraps the mine_list_item layout in a binding that exposes its divider, two text views and two
 * images as final fields. The inflate overloads create the tree, optionally attach it to a parent,
 * and then rely on bind. bind resolves the five IDs in a fixed order and fails on the first absent
 * one. This makes the binding suited to list rows, where a row view is inflated once and its child
 * references are then reused.
 */
package com.rallalio.supervise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.rallalio.supervise.R;

public final class MineListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView endText;

  @NonNull
  public final ImageView mineIcon;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final TextView tvItemName;

  private MineListItemBinding(@NonNull ConstraintLayout rootView, @NonNull View dividerView,
      @NonNull TextView endText, @NonNull ImageView mineIcon, @NonNull ImageView rightArrow,
      @NonNull TextView tvItemName) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.endText = endText;
    this.mineIcon = mineIcon;
    this.rightArrow = rightArrow;
    this.tvItemName = tvItemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false means the returned root is the layout's own top view, not
    // the parent. bind depends on this, because it casts that root to ConstraintLayout.
    View root = inflater.inflate(R.layout.mine_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineListItemBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // The lookups run in declaration order, so the reported ID is always the earliest missing one.
    // If both mine_icon and rightArrow are absent, the exception names mine_icon, because the
    // block is left before rightArrow is tried.
    missingId: {
      id = R.id.divider_view;
      // dividerView is typed as a plain View, so any widget carrying this ID satisfies the check.
      View dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.endText;
      TextView endText = rootView.findViewById(id);
      if (endText == null) {
        break missingId;
      }

      id = R.id.mine_icon;
      ImageView mineIcon = rootView.findViewById(id);
      if (mineIcon == null) {
        break missingId;
      }

      id = R.id.rightArrow;
      ImageView rightArrow = rootView.findViewById(id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.tv_item_name;
      TextView tvItemName = rootView.findViewById(id);
      if (tvItemName == null) {
        break missingId;
      }

      // The constructor is reached only after all five lookups return non-null, which is what the
      // @NonNull field annotations rely on.
      return new MineListItemBinding((ConstraintLayout) rootView, dividerView, endText, mineIcon,
          rightArrow, tvItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
