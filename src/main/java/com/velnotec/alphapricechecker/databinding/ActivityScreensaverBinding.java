/*
 * Binds the activity_screensaver layout, a FrameLayout root with an ImageView and a VideoView, to
 * typed fields. inflate creates the tree, and bind looks up the two children in order. It then
 * stores them with the root, or throws with the name of the first absent id. Both the image view
 * and the video view are required, so a layout with only one of them cannot be bound.
 */
package com.velnotec.alphapricechecker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velnotec.alphapricechecker.R;

public final class ActivityScreensaverBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageViewScreensaver;

  @NonNull
  public final FrameLayout screensaverContainer;

  @NonNull
  public final VideoView videoViewScreensaver;

  private ActivityScreensaverBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageViewScreensaver, @NonNull FrameLayout screensaverContainer,
      @NonNull VideoView videoViewScreensaver) {
    this.rootView = rootView;
    this.imageViewScreensaver = imageViewScreensaver;
    this.screensaverContainer = screensaverContainer;
    this.videoViewScreensaver = videoViewScreensaver;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScreensaverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScreensaverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; when attachToParent is true it must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_screensaver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScreensaverBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id, reported below.
    int id;
    missingId: {
      id = R.id.image_view_screensaver;
      ImageView imageViewScreensaver = ViewBindings.findChildViewById(rootView, id);
      if (imageViewScreensaver == null) {
        break missingId;
      }

      // screensaverContainer is the root cast directly, so it is the same object getRoot returns
      // and has no id check; a root that is not a FrameLayout throws ClassCastException.
      FrameLayout screensaverContainer = (FrameLayout) rootView;

      id = R.id.video_view_screensaver;
      VideoView videoViewScreensaver = ViewBindings.findChildViewById(rootView, id);
      if (videoViewScreensaver == null) {
        break missingId;
      }

      return new ActivityScreensaverBinding((FrameLayout) rootView, imageViewScreensaver,
          screensaverContainer, videoViewScreensaver);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
