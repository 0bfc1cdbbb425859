/*
 * Wraps the item_browse_only_video_page layout, whose required views are a root FrameLayout with
 * an ImageView, a ProgressBar and a VideoView. bind finds them by id and constructs the binding.
 * The inflate overloads inflate the layout and defer to bind.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import res.IdRes;
import res.LayoutIds;

import util.ViewFinder;

public final class ItemBrowseOnlyVideoPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPlayState;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final VideoView videoView;

  private ItemBrowseOnlyVideoPageBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivPlayState, @NonNull ProgressBar loadingBar,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.ivPlayState = ivPlayState;
    this.loadingBar = loadingBar;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBrowseOnlyVideoPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBrowseOnlyVideoPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind sees the FrameLayout root; attaching happens only through addView.
    View root = inflater.inflate(LayoutIds.item_browse_only_video_page, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBrowseOnlyVideoPageBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // Order is ivPlayState, loadingBar, videoView; if loadingBar and videoView are both missing,
    // only loadingBar is named.
    missingId: {
      id = IdRes.ivPlayState;
      ImageView ivPlayState = (ImageView) ViewFinder.findView(rootView, id);
      if (ivPlayState == null) {
        break missingId;
      }

      id = IdRes.loadingBar;
      ProgressBar loadingBar = (ProgressBar) ViewFinder.findView(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = IdRes.videoView;
      VideoView videoView = (VideoView) ViewFinder.findView(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new ItemBrowseOnlyVideoPageBinding((FrameLayout) rootView, ivPlayState, loadingBar,
          videoView);
    }
    // id is the first lookup that found nothing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
