/*
 * Binds the fragment_mine layout: a LinearLayout root with two ImageViews (imgSlide,
 * tuiJianSlide), a LinearLayout loginLayout, two TextViews (loginOut, loginState), a RecyclerView,
 * two RelativeLayouts (tuiJianLayout, vipRemoveAd) and a ShapeableImageView userIcon. Both inflate
 * methods inflate the layout and pass its root to bind. bind resolves all nine children by id and
 * throws a NullPointerException naming the first one it cannot find. A returned binding therefore
 * always has nine non-null view fields plus the root.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.rallalio.supervise.R;

public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgSlide;

  @NonNull
  public final LinearLayout loginLayout;

  @NonNull
  public final TextView loginOut;

  @NonNull
  public final TextView loginState;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final RelativeLayout tuiJianLayout;

  @NonNull
  public final ImageView tuiJianSlide;

  /**
   * Typed as the Material ShapeableImageView, so the lookup in bind yields that class rather than
   * a plain ImageView.
   */
  @NonNull
  public final ShapeableImageView userIcon;

  @NonNull
  public final RelativeLayout vipRemoveAd;

  private FragmentMineBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgSlide,
      @NonNull LinearLayout loginLayout, @NonNull TextView loginOut,
      @NonNull TextView loginState, @NonNull RecyclerView recycleView,
      @NonNull RelativeLayout tuiJianLayout, @NonNull ImageView tuiJianSlide,
      @NonNull ShapeableImageView userIcon, @NonNull RelativeLayout vipRemoveAd) {
    this.rootView = rootView;
    this.imgSlide = imgSlide;
    this.loginLayout = loginLayout;
    this.loginOut = loginOut;
    this.loginState = loginState;
    this.recycleView = recycleView;
    this.tuiJianLayout = tuiJianLayout;
    this.tuiJianSlide = tuiJianSlide;
    this.userIcon = userIcon;
    this.vipRemoveAd = vipRemoveAd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always asked not to attach, so it returns this layout's root and a given
    // parent only supplies layout params. Attaching is done next and requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups run in field order, each breaking out on null with id left at the missing
    // view's id. If, say, userIcon and vipRemoveAd are both absent, the first seven succeed and
    // only the userIcon id is reported.
    missingId: {
      id = R.id.imgSlide;
      ImageView imgSlide = rootView.findViewById(id);
      if (imgSlide == null) {
        break missingId;
      }

      id = R.id.loginLayout;
      LinearLayout loginLayout = rootView.findViewById(id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.loginOut;
      TextView loginOut = rootView.findViewById(id);
      if (loginOut == null) {
        break missingId;
      }

      id = R.id.loginState;
      TextView loginState = rootView.findViewById(id);
      if (loginState == null) {
        break missingId;
      }

      id = R.id.recycleView;
      RecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.tuiJianLayout;
      RelativeLayout tuiJianLayout = rootView.findViewById(id);
      if (tuiJianLayout == null) {
        break missingId;
      }

      id = R.id.tuiJianSlide;
      ImageView tuiJianSlide = rootView.findViewById(id);
      if (tuiJianSlide == null) {
        break missingId;
      }

      id = R.id.userIcon;
      ShapeableImageView userIcon = rootView.findViewById(id);
      if (userIcon == null) {
        break missingId;
      }

      id = R.id.vipRemoveAd;
      RelativeLayout vipRemoveAd = rootView.findViewById(id);
      if (vipRemoveAd == null) {
        break missingId;
      }

      return new FragmentMineBinding((LinearLayout) rootView, imgSlide, loginLayout, loginOut,
          loginState, recycleView, tuiJianLayout, tuiJianSlide, userIcon, vipRemoveAd);
    }
    // Only reached through a break, so id is always one of the nine ids looked up above and the
    // exception message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
