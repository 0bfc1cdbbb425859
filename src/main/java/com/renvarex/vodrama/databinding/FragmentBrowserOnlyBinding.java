/*
 * Binds the fragment_browser_only layout: a FrameLayout root, two FrameLayout error panels, a
 * ShortVideoSceneView and five TextViews. The inflate overloads create the tree and call bind.
 * bind looks up all eight children by id in a fixed order. It returns a binding only when every
 * lookup succeeds; otherwise it throws an exception naming the first missing id. The class stores
 * references only and attaches no listeners or state, so callers wire behaviour onto the public
 * fields.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.bytedance.volc.vod.scenekit.ui.video.scene.shortvideo.ShortVideoSceneView;

import res.IdRes;
import res.LayoutIds;
import util.ViewFinder;

public final class FragmentBrowserOnlyBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * Found by id as a child. Unlike flDialog in the dialog bindings, it is not the root itself.
   */
  public final FrameLayout flDramaNetError;

  public final FrameLayout flDramaServerError;

  /**
   * The scene view type comes from the imported scenekit package; bind only finds and casts it.
   */
  public final ShortVideoSceneView svScene;

  public final TextView tvDramaErrorRefresh;

  public final TextView tvDramaServer;

  public final TextView tvEnterAgree;

  public final TextView tvNetErrorRefresh;

  public final TextView tvUserAndPrivacy;

  private FragmentBrowserOnlyBinding(FrameLayout rootView,
      FrameLayout flDramaNetError, FrameLayout flDramaServerError,
      ShortVideoSceneView svScene, TextView tvDramaErrorRefresh,
      TextView tvDramaServer, TextView tvEnterAgree,
      TextView tvNetErrorRefresh, TextView tvUserAndPrivacy) {
    this.rootView = rootView;
    this.flDramaNetError = flDramaNetError;
    this.flDramaServerError = flDramaServerError;
    this.svScene = svScene;
    this.tvDramaErrorRefresh = tvDramaErrorRefresh;
    this.tvDramaServer = tvDramaServer;
    this.tvEnterAgree = tvEnterAgree;
    this.tvNetErrorRefresh = tvNetErrorRefresh;
    this.tvUserAndPrivacy = tvUserAndPrivacy;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentBrowserOnlyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentBrowserOnlyBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater with attachToRoot false so it supplies layout params
    // only. A true attachToParent then calls addView, so parent must not be null in that case.
    View root = inflater.inflate(LayoutIds.fragment_browser_only, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentBrowserOnlyBinding bind(View rootView) {
    int id;
    // Lookups stop at the first null. For example, if both error frames are found but sv_scene is
    // not, id equals IdRes.sv_scene at the break and later ids are never checked.
    missingId: {
      id = IdRes.fl_drama_net_error;
      FrameLayout flDramaNetError = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
      if (flDramaNetError == null) {
        break missingId;
      }

      id = IdRes.fl_drama_server_error;
      FrameLayout flDramaServerError = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
      if (flDramaServerError == null) {
        break missingId;
      }

      id = IdRes.sv_scene;
      ShortVideoSceneView svScene = (ShortVideoSceneView) ViewFinder.findChildViewById(rootView, id);
      if (svScene == null) {
        break missingId;
      }

      id = IdRes.tv_drama_error_refresh;
      TextView tvDramaErrorRefresh = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvDramaErrorRefresh == null) {
        break missingId;
      }

      id = IdRes.tv_drama_server;
      TextView tvDramaServer = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvDramaServer == null) {
        break missingId;
      }

      // Ids and types must match the layout: a view with this id that is not a TextView would fail
      // the cast with ClassCastException, not with the missing-view exception.
      id = IdRes.tv_enter_agree;
      TextView tvEnterAgree = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvEnterAgree == null) {
        break missingId;
      }

      id = IdRes.tv_net_error_refresh;
      TextView tvNetErrorRefresh = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvNetErrorRefresh == null) {
        break missingId;
      }

      id = IdRes.tv_user_and_privacy;
      TextView tvUserAndPrivacy = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvUserAndPrivacy == null) {
        break missingId;
      }

      // The root cast to FrameLayout runs only once all eight children are found.
      return new FragmentBrowserOnlyBinding((FrameLayout) rootView, flDramaNetError,
          flDramaServerError, svScene, tvDramaErrorRefresh, tvDramaServer, tvEnterAgree,
          tvNetErrorRefresh, tvUserAndPrivacy);
    }
    // The resource name of the saved id goes into the message, so the failing view can be found in
    // the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
