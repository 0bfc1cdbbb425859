/*
 * Holds typed references to seven child views of the drama fragment layout, plus its root. Both
 * inflate overloads build the view tree and then pass the root to bind. bind resolves each child
 * by id, stops at the first one it cannot find, and casts the root to ViewPager2ChildFrameLayout.
 * After construction the object only hands back views fixed at bind time, so a binding stays tied
 * to the single tree it was made from.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.bytedance.volc.vod.scenekit.ui.video.scene.shortvideo.ShortVideoSceneView;
import com.bytedance.volc.vod.scenekit.ui.widgets.viewpager2.ViewPager2ChildFrameLayout;

import res.IdRes;
import res.LayoutIds;
import util.ViewFinder;

public final class FragmentDramaBinding implements ViewBinding {
  /**
   * Typed as ViewPager2ChildFrameLayout because bind casts whatever root it receives to that
   * class. A root of another class throws ClassCastException, but only after all seven children
   * have been found.
   */
  private final ViewPager2ChildFrameLayout rootView;

  public final FrameLayout bottomBar;

  public final FrameLayout flDramaNetError;

  public final FrameLayout flDramaServerError;

  public final ShortVideoSceneView svScene;

  public final TextView tvDramaErrorRefresh;

  public final TextView tvDramaServer;

  public final TextView tvNetErrorRefresh;

  /**
   * Private, so every instance comes from bind, which has already rejected a null result for each
   * argument.
   */
  private FragmentDramaBinding(ViewPager2ChildFrameLayout rootView,
      FrameLayout bottomBar, FrameLayout flDramaNetError,
      FrameLayout flDramaServerError, ShortVideoSceneView svScene,
      TextView tvDramaErrorRefresh, TextView tvDramaServer,
      TextView tvNetErrorRefresh) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.flDramaNetError = flDramaNetError;
    this.flDramaServerError = flDramaServerError;
    this.svScene = svScene;
    this.tvDramaErrorRefresh = tvDramaErrorRefresh;
    this.tvDramaServer = tvDramaServer;
    this.tvNetErrorRefresh = tvNetErrorRefresh;
  }

  @Override
  public ViewPager2ChildFrameLayout getRoot() {
    return rootView;
  }

  public static FragmentDramaBinding inflate(LayoutInflater inflater) {
    // Passing no parent means the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  public static FragmentDramaBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the call returns the layout's own root rather
    // than the parent. The parent is used only for layout params, and attaching happens separately
    // below. If attachToParent is true, parent must not be null, or addView fails.
    View root = inflater.inflate(LayoutIds.fragment_drama, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentDramaBinding bind(View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // id is assigned before each lookup, so leaving the block leaves id naming the view that came
    // back null. For example, if bottomBar and fl_drama_net_error resolve but
    // fl_drama_server_error does not, the message ends with that id's full resource name.
    missingId: {
      id = IdRes.bottomBar;
      FrameLayout bottomBar = ViewFinder.findOptionalViewById(rootView, id);
      if (bottomBar == null) {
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

      id = IdRes.sv_scene;
      ShortVideoSceneView svScene = ViewFinder.findOptionalViewById(rootView, id);
      if (svScene == null) {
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

      // Reached only when all seven lookups returned non-null views.
      return new FragmentDramaBinding((ViewPager2ChildFrameLayout) rootView, bottomBar,
          flDramaNetError, flDramaServerError, svScene, tvDramaErrorRefresh, tvDramaServer,
          tvNetErrorRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
