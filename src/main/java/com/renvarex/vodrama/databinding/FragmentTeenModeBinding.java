/*
 * Binds the teen mode layout, whose FrameLayout root holds a teen-mode panel, two error overlays,
 * a short-video scene view and several text and spacer views. inflate builds the layout and hands
 * the root to bind. bind resolves 15 required children in a fixed order and constructs the binding
 * only when all are present. Otherwise it throws, naming the first missing ID. Fields are final
 * and never reassigned after construction.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bytedance.volc.vod.scenekit.ui.video.scene.shortvideo.ShortVideoSceneView;

import res.IdRes;
import res.LayoutIds;

import util.ViewFinder;

/**
 * Created only through bind, because the constructor is private.
 */
public final class FragmentTeenModeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clTeenMode;

  @NonNull
  public final FrameLayout flDramaNetError;

  @NonNull
  public final FrameLayout flDramaServerError;

  @NonNull
  public final AppCompatImageView ivTeenMode;

  @NonNull
  public final LinearLayout llBrowserOnly;

  /**
   * Space views occupy layout room without drawing, yet both are required IDs, so bind throws if
   * either is removed from the layout.
   */
  @NonNull
  public final Space spaceLeft;

  @NonNull
  public final Space statusBar;

  /**
   * A view class from the video scene kit. The cast below requires the layout to declare exactly
   * this type or a subclass of it under sv_scene.
   */
  @NonNull
  public final ShortVideoSceneView svScene;

  @NonNull
  public final TextView tvDramaErrorRefresh;

  @NonNull
  public final TextView tvDramaServer;

  @NonNull
  public final TextView tvEnterAgree;

  @NonNull
  public final TextView tvExistTeenMode;

  @NonNull
  public final TextView tvNetErrorRefresh;

  @NonNull
  public final TextView tvTeenModeName;

  @NonNull
  public final TextView tvUserAndPrivacy;

  /**
   * Argument order must match the call at the end of bind. Several arguments share TextView,
   * FrameLayout or Space types, so a swap would compile and silently bind the wrong views.
   */
  private FragmentTeenModeBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clTeenMode, @NonNull FrameLayout flDramaNetError,
      @NonNull FrameLayout flDramaServerError, @NonNull AppCompatImageView ivTeenMode,
      @NonNull LinearLayout llBrowserOnly, @NonNull Space spaceLeft, @NonNull Space statusBar,
      @NonNull ShortVideoSceneView svScene, @NonNull TextView tvDramaErrorRefresh,
      @NonNull TextView tvDramaServer, @NonNull TextView tvEnterAgree,
      @NonNull TextView tvExistTeenMode, @NonNull TextView tvNetErrorRefresh,
      @NonNull TextView tvTeenModeName, @NonNull TextView tvUserAndPrivacy) {
    this.rootView = rootView;
    this.clTeenMode = clTeenMode;
    this.flDramaNetError = flDramaNetError;
    this.flDramaServerError = flDramaServerError;
    this.ivTeenMode = ivTeenMode;
    this.llBrowserOnly = llBrowserOnly;
    this.spaceLeft = spaceLeft;
    this.statusBar = statusBar;
    this.svScene = svScene;
    this.tvDramaErrorRefresh = tvDramaErrorRefresh;
    this.tvDramaServer = tvDramaServer;
    this.tvEnterAgree = tvEnterAgree;
    this.tvExistTeenMode = tvExistTeenMode;
    this.tvNetErrorRefresh = tvNetErrorRefresh;
    this.tvTeenModeName = tvTeenModeName;
    this.tvUserAndPrivacy = tvUserAndPrivacy;
  }

  /**
   * Narrows the return type to FrameLayout and returns the view bind received.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeenModeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the XML root are not applied until the view is added
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeenModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the returned view is the layout root, not the parent.
    View root = inflater.inflate(LayoutIds.fragment_teen_mode, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout containing all 15 IDs with views of the cast types. A wrong
   * type throws ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public static FragmentTeenModeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break jumps past the return to the throw below, with id still holding the ID whose lookup
    // returned null.
    missingId: {
      // Assigning id before each lookup makes the failure message name this ID. If ll_browser_only
      // is missing, the first four lookups succeed, id becomes IdRes.ll_browser_only, and the
      // break reports it.
      id = IdRes.cl_teen_mode;
      ConstraintLayout clTeenMode = (ConstraintLayout) ViewFinder.findView(rootView, id);
      if (clTeenMode == null) {
        break missingId;
      }

      id = IdRes.fl_drama_net_error;
      FrameLayout flDramaNetError = (FrameLayout) ViewFinder.findView(rootView, id);
      if (flDramaNetError == null) {
        break missingId;
      }

      id = IdRes.fl_drama_server_error;
      FrameLayout flDramaServerError = (FrameLayout) ViewFinder.findView(rootView, id);
      if (flDramaServerError == null) {
        break missingId;
      }

      id = IdRes.iv_teen_mode;
      AppCompatImageView ivTeenMode = (AppCompatImageView) ViewFinder.findView(rootView, id);
      if (ivTeenMode == null) {
        break missingId;
      }

      id = IdRes.ll_browser_only;
      LinearLayout llBrowserOnly = (LinearLayout) ViewFinder.findView(rootView, id);
      if (llBrowserOnly == null) {
        break missingId;
      }

      id = IdRes.space_left;
      Space spaceLeft = (Space) ViewFinder.findView(rootView, id);
      if (spaceLeft == null) {
        break missingId;
      }

      id = IdRes.status_bar;
      Space statusBar = (Space) ViewFinder.findView(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = IdRes.sv_scene;
      ShortVideoSceneView svScene = (ShortVideoSceneView) ViewFinder.findView(rootView, id);
      if (svScene == null) {
        break missingId;
      }

      id = IdRes.tv_drama_error_refresh;
      TextView tvDramaErrorRefresh = (TextView) ViewFinder.findView(rootView, id);
      if (tvDramaErrorRefresh == null) {
        break missingId;
      }

      id = IdRes.tv_drama_server;
      TextView tvDramaServer = (TextView) ViewFinder.findView(rootView, id);
      if (tvDramaServer == null) {
        break missingId;
      }

      id = IdRes.tv_enter_agree;
      TextView tvEnterAgree = (TextView) ViewFinder.findView(rootView, id);
      if (tvEnterAgree == null) {
        break missingId;
      }

      id = IdRes.tv_exist_teen_mode;
      TextView tvExistTeenMode = (TextView) ViewFinder.findView(rootView, id);
      if (tvExistTeenMode == null) {
        break missingId;
      }

      id = IdRes.tv_net_error_refresh;
      TextView tvNetErrorRefresh = (TextView) ViewFinder.findView(rootView, id);
      if (tvNetErrorRefresh == null) {
        break missingId;
      }

      id = IdRes.tv_teen_mode_name;
      TextView tvTeenModeName = (TextView) ViewFinder.findView(rootView, id);
      if (tvTeenModeName == null) {
        break missingId;
      }

      id = IdRes.tv_user_and_privacy;
      TextView tvUserAndPrivacy = (TextView) ViewFinder.findView(rootView, id);
      if (tvUserAndPrivacy == null) {
        break missingId;
      }

      // The root cast happens only after all 15 children are found, so a root that is not a
      // FrameLayout throws here.
      return new FragmentTeenModeBinding((FrameLayout) rootView, clTeenMode, flDramaNetError,
          flDramaServerError, ivTeenMode, llBrowserOnly, spaceLeft, statusBar, svScene,
          tvDramaErrorRefresh, tvDramaServer, tvEnterAgree, tvExistTeenMode, tvNetErrorRefresh,
          tvTeenModeName, tvUserAndPrivacy);
    }
    // getResourceName expands the integer ID into its full package:type/entry name for the
    // message, and throws Resources.NotFoundException if the ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
