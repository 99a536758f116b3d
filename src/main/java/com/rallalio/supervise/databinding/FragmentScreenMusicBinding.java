/*
 * Binds fragment_screen_music, whose LinearLayout root holds one required RecyclerView; inflate
 * builds the layout and hands it to bind, which returns the binding or throws naming the ID it
 * could not find.
 */
package com.rallalio.supervise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.rallalio.supervise.R;

public final class FragmentScreenMusicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the list view is held; any adapter or layout manager has to be set by the caller.
   */
  @NonNull
  public final RecyclerView musicRecycleView;

  private FragmentScreenMusicBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView musicRecycleView) {
    this.rootView = rootView;
    this.musicRecycleView = musicRecycleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScreenMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScreenMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the returned view is the layout's own root; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_screen_music, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScreenMusicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.musicRecycleView;
      RecyclerView musicRecycleView = rootView.findViewById(id);
      if (musicRecycleView == null) {
        break missingId;
      }

      // The single lookup passed; the root must be a LinearLayout for the cast.
      return new FragmentScreenMusicBinding((LinearLayout) rootView, musicRecycleView);
    }
    // Maps the ID left in id to its name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
