/*
 * Binds the fragment_home layout, a RelativeLayout root holding two LinearLayouts
 * (addWhiteListLayout and toolbar), an ImageView banner, a RecyclerView recycleView and two
 * TextViews (tvBeginAttention and tvWhiteList). Callers use an inflate method, which ends in bind,
 * or call bind on a view they inflated themselves. bind finds the six children by id and returns
 * only when all six are present, so code using the fields never needs null checks.
 */
package com.rallalio.supervise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.rallalio.supervise.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout addWhiteListLayout;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextView tvBeginAttention;

  @NonNull
  public final TextView tvWhiteList;

  private FragmentHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout addWhiteListLayout, @NonNull ImageView banner,
      @NonNull RecyclerView recycleView, @NonNull LinearLayout toolbar,
      @NonNull TextView tvBeginAttention, @NonNull TextView tvWhiteList) {
    this.rootView = rootView;
    this.addWhiteListLayout = addWhiteListLayout;
    this.banner = banner;
    this.recycleView = recycleView;
    this.toolbar = toolbar;
    this.tvBeginAttention = tvBeginAttention;
    this.tvWhiteList = tvWhiteList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attach set to false so it returns this layout's root even when parent is
    // non-null, and parent still supplies layout params. The addView below then needs parent to be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run in field order, and the first that returns null breaks out with id naming
    // it. A layout lacking both banner and toolbar therefore reports only the banner id.
    missingId: {
      id = R.id.add_white_list_layout;
      LinearLayout addWhiteListLayout = rootView.findViewById(id);
      if (addWhiteListLayout == null) {
        break missingId;
      }

      id = R.id.banner;
      ImageView banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.recycleView;
      RecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_begin_attention;
      TextView tvBeginAttention = rootView.findViewById(id);
      if (tvBeginAttention == null) {
        break missingId;
      }

      id = R.id.tvWhiteList;
      TextView tvWhiteList = rootView.findViewById(id);
      if (tvWhiteList == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, which throws ClassCastException for a view of another
      // class.
      return new FragmentHomeBinding((RelativeLayout) rootView, addWhiteListLayout, banner,
          recycleView, toolbar, tvBeginAttention, tvWhiteList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
