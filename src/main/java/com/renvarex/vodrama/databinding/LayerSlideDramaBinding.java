/*
 * View binding for layer_slide_drama. inflate builds the layout and hands it to bind, which looks
 * up eight TextViews by id in a fixed order. bind either returns a binding holding all of them or
 * throws, naming the first id it could not find.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import res.IdRes;
import res.LayoutIds;
import util.ViewFinder;

/**
 * Holds the views of layer_slide_drama, the home feed's slide layer, under a FrameLayout root.
 */
public final class LayerSlideDramaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvCollect;

  @NonNull
  public final TextView tvExitFullScreen;

  @NonNull
  public final TextView tvFullScreen;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView vLandSpeed;

  /**
   * Private: instances come only from bind, after every view has been found.
   */
  private LayerSlideDramaBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvCollect,
      @NonNull TextView tvExitFullScreen,
      @NonNull TextView tvFullScreen,
      @NonNull TextView tvLike,
      @NonNull TextView tvMore,
      @NonNull TextView tvSearch,
      @NonNull TextView tvTitle,
      @NonNull TextView vLandSpeed) {
    this.rootView = rootView;
    this.tvCollect = tvCollect;
    this.tvExitFullScreen = tvExitFullScreen;
    this.tvFullScreen = tvFullScreen;
    this.tvLike = tvLike;
    this.tvMore = tvMore;
    this.tvSearch = tvSearch;
    this.tvTitle = tvTitle;
    this.vLandSpeed = vLandSpeed;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayerSlideDramaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout params from the XML root are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayerSlideDramaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view itself below, so bind receives
    // the layout's own root and not the parent.
    View root = inflater.inflate(LayoutIds.layer_slide_drama, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayerSlideDramaBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // Each failed lookup breaks out of this labelled block and skips the constructor below. For
    // example, with tv_like missing, tv_collect, tv_exit_full_screen and tv_full_screen are found,
    // and then id is left at tv_like.
    missingId: {
      id = IdRes.tv_collect;
      TextView tvCollect = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvCollect == null) {
        break missingId;
      }

      id = IdRes.tv_exit_full_screen;
      TextView tvExitFullScreen = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvExitFullScreen == null) {
        break missingId;
      }

      id = IdRes.tv_full_screen;
      TextView tvFullScreen = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvFullScreen == null) {
        break missingId;
      }

      id = IdRes.tv_like;
      TextView tvLike = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      id = IdRes.tv_more;
      TextView tvMore = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = IdRes.tv_search;
      TextView tvSearch = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = IdRes.tv_title;
      TextView tvTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = IdRes.v_land_speed;
      TextView vLandSpeed = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (vLandSpeed == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws a ClassCastException.
      return new LayerSlideDramaBinding((FrameLayout) rootView, tvCollect, tvExitFullScreen, tvFullScreen, tvLike, tvMore, tvSearch, tvTitle, vLandSpeed);
    }
    // Turns the id of the first missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
