/*
 * Holds typed references to nine child views of the drama detail layout, plus its FrameLayout
 * root. These include a LottieAnimationView and a ShortVideoSceneView. Callers get an instance
 * from either inflate overload, which inflates the layout and calls bind, or by calling bind on a
 * root they already have. bind resolves the children one by one in a fixed order and throws a
 * NullPointerException naming the first absent id. Otherwise it casts the root and passes
 * everything to the private constructor. Nothing changes after construction.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.volc.vod.scenekit.ui.video.scene.shortvideo.ShortVideoSceneView;

import res.IdRes;
import res.LayoutIds;
import util.ViewFinder;

public final class FragmentDramaDetailBinding implements ViewBinding {
  /**
   * Set from bind's cast of the given root to FrameLayout. A root of a different class throws
   * ClassCastException once every child has been found.
   */
  private final FrameLayout rootView;

  public final FrameLayout bottomBarCardSpeedIndicator;

  public final FrameLayout flDramaNetError;

  public final FrameLayout flDramaServerError;

  public final ShortVideoSceneView sceneView;

  public final LottieAnimationView speedArrow;

  public final TextView speedDesc;

  public final TextView tvDramaErrorRefresh;

  public final TextView tvDramaServer;

  public final TextView tvNetErrorRefresh;

  /**
   * Private, so the only way in is bind, which guarantees that none of the ten arguments is null.
   */
  private FragmentDramaDetailBinding(FrameLayout rootView,
      FrameLayout bottomBarCardSpeedIndicator, FrameLayout flDramaNetError,
      FrameLayout flDramaServerError, ShortVideoSceneView sceneView,
      LottieAnimationView speedArrow, TextView speedDesc,
      TextView tvDramaErrorRefresh, TextView tvDramaServer,
      TextView tvNetErrorRefresh) {
    this.rootView = rootView;
    this.bottomBarCardSpeedIndicator = bottomBarCardSpeedIndicator;
    this.flDramaNetError = flDramaNetError;
    this.flDramaServerError = flDramaServerError;
    this.sceneView = sceneView;
    this.speedArrow = speedArrow;
    this.speedDesc = speedDesc;
    this.tvDramaErrorRefresh = tvDramaErrorRefresh;
    this.tvDramaServer = tvDramaServer;
    this.tvNetErrorRefresh = tvNetErrorRefresh;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentDramaDetailBinding inflate(LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no container supplies layout params, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  public static FragmentDramaDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The false argument makes inflate return the layout root instead of the parent, so bind
    // always gets the right view. Attaching, when requested, happens next and needs a non-null
    // parent.
    View root = inflater.inflate(LayoutIds.fragment_drama_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentDramaDetailBinding bind(View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // id tracks the current lookup, so the label break leaves it naming the missing view. For
    // example, with the first five children present and speedDesc absent, the thrown message ends
    // with the resource name of IdRes.speedDesc.
    missingId: {
      id = IdRes.bottomBarCardSpeedIndicator;
      FrameLayout bottomBarCardSpeedIndicator = ViewFinder.findOptionalViewById(rootView, id);
      if (bottomBarCardSpeedIndicator == null) {
        break missingId;
      }

      id = IdRes.fl_drama_net_error;
      FrameLayout flDramaNetError = ViewFinder.findOptionalViewById(rootView, id);
      if (flDramaNetError == null) {
        break missingId;
      }

      id = IdRes.fl_drama_server_error;
      FrameLayout flDramaServerError = ViewFinder.findOptionalViewById(rootView, id);
      if (flDramaServerError == null) {
        break missingId;
      }

      // Shares the IdRes.sceneView constant with the compliance binding but keeps the separate
      // error-frame ids used by the drama binding.
      id = IdRes.sceneView;
      ShortVideoSceneView sceneView = ViewFinder.findOptionalViewById(rootView, id);
      if (sceneView == null) {
        break missingId;
      }

      id = IdRes.speedArrow;
      LottieAnimationView speedArrow = ViewFinder.findOptionalViewById(rootView, id);
      if (speedArrow == null) {
        break missingId;
      }

      id = IdRes.speedDesc;
      TextView speedDesc = ViewFinder.findOptionalViewById(rootView, id);
      if (speedDesc == null) {
        break missingId;
      }

      id = IdRes.tv_drama_error_refresh;
      TextView tvDramaErrorRefresh = ViewFinder.findOptionalViewById(rootView, id);
      if (tvDramaErrorRefresh == null) {
        break missingId;
      }

      id = IdRes.tv_drama_server;
      TextView tvDramaServer = ViewFinder.findOptionalViewById(rootView, id);
      if (tvDramaServer == null) {
        break missingId;
      }

      id = IdRes.tv_net_error_refresh;
      TextView tvNetErrorRefresh = ViewFinder.findOptionalViewById(rootView, id);
      if (tvNetErrorRefresh == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null views.
      return new FragmentDramaDetailBinding((FrameLayout) rootView, bottomBarCardSpeedIndicator,
          flDramaNetError, flDramaServerError, sceneView, speedArrow, speedDesc,
          tvDramaErrorRefresh, tvDramaServer, tvNetErrorRefresh);
    }
    // The message uses the resource name for id, the last one assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
