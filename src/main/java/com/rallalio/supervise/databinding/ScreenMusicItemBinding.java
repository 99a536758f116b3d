/*
 * Binds the screen_music_item layout, giving direct references to a background image, a title text
 * view and a play button image. Inflation goes through the inflate overloads to bind. bind checks
 * that all three IDs exist and then stores them with the ConstraintLayout root in final fields.
 * Code that fills or reacts to a music row can use these fields without searching the hierarchy
 * again.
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

public final class ScreenMusicItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView musicBackGround;

  @NonNull
  public final TextView musicName;

  @NonNull
  public final ImageView playButton;

  private ScreenMusicItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView musicBackGround, @NonNull TextView musicName,
      @NonNull ImageView playButton) {
    this.rootView = rootView;
    this.musicBackGround = musicBackGround;
    this.musicName = musicName;
    this.playButton = playButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenMusicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenMusicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false lets this method return the item's own root. That matters because
    // bind casts it to ConstraintLayout, and adding it to the parent is a separate, optional step.
    View root = inflater.inflate(R.layout.screen_music_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenMusicItemBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // The three lookups share one id variable, which is overwritten before each search. When the
    // block is left early, id therefore holds exactly the ID that failed. For example, a missing
    // playButton still lets musicBackGround and musicName resolve, and then reports playButton.
    missingId: {
      id = R.id.musicBackGround;
      ImageView musicBackGround = rootView.findViewById(id);
      if (musicBackGround == null) {
        break missingId;
      }

      id = R.id.musicName;
      TextView musicName = rootView.findViewById(id);
      if (musicName == null) {
        break missingId;
      }

      id = R.id.playButton;
      ImageView playButton = rootView.findViewById(id);
      if (playButton == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a missing child is reported before
      // any mismatch in root type.
      return new ScreenMusicItemBinding((ConstraintLayout) rootView, musicBackGround, musicName,
          playButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
