/*
 * Holds typed references to seven child views of the compliance drama layout, plus its FrameLayout
 * root. The inflate overloads inflate the layout and then defer to bind. bind looks up each child
 * in a fixed order, throws on the first missing one, and otherwise builds the binding. Fields are
 * final and set once, so a binding always points at the tree it was bound to.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.bytedance.volc.vod.scenekit.ui.video.scene.shortvideo.ShortVideoSceneView;

import res.IdRes;
import res.LayoutIds;
import util.ViewFinder;

public final class FragmentDramaComplianceBinding implements ViewBinding {
  /**
   * bind fills this by casting the given root to FrameLayout. A root of another class throws
   * ClassCastException after the child lookups succeed.
   */
  private final FrameLayout rootView;

  public final FrameLayout bottomBar;

  public final FrameLayout flDramaSpeed;

  public final FrameLayout flTopBar;

  public final ImageView ivDramaBack;

  public final ShortVideoSceneView sceneView;

  public final TextView tvDramaSpeed;

  public final TextView tvDramaTitle;

  /**
   * Private, so every instance comes from bind, which has checked each argument for null.
   */
  private FragmentDramaComplianceBinding(FrameLayout rootView,
      FrameLayout bottomBar, FrameLayout flDramaSpeed,
      FrameLayout flTopBar, ImageView ivDramaBack,
      ShortVideoSceneView sceneView, TextView tvDramaSpeed,
      TextView tvDramaTitle) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.flDramaSpeed = flDramaSpeed;
    this.flTopBar = flTopBar;
    this.ivDramaBack = ivDramaBack;
    this.sceneView = sceneView;
    this.tvDramaSpeed = tvDramaSpeed;
    this.tvDramaTitle = tvDramaTitle;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentDramaComplianceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentDramaComplianceBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the returned view is the layout root, which is what
    // bind needs. The parent only supplies layout params. With attachToParent true, a null parent
    // fails at addView.
    View root = inflater.inflate(LayoutIds.fragment_drama_compliance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentDramaComplianceBinding bind(View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // Order matters for the error message. If bottomBar, fl_drama_speed and fl_top_bar resolve but
    // iv_drama_back does not, id still holds IdRes.iv_drama_back, and the later lookups never run.
    missingId: {
      id = IdRes.bottomBar;
      FrameLayout bottomBar = ViewFinder.findOptionalViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = IdRes.fl_drama_speed;
      FrameLayout flDramaSpeed = ViewFinder.findOptionalViewById(rootView, id);
      if (flDramaSpeed == null) {
        break missingId;
      }

      id = IdRes.fl_top_bar;
      FrameLayout flTopBar = ViewFinder.findOptionalViewById(rootView, id);
      if (flTopBar == null) {
        break missingId;
      }

      id = IdRes.iv_drama_back;
      ImageView ivDramaBack = ViewFinder.findOptionalViewById(rootView, id);
      if (ivDramaBack == null) {
        break missingId;
      }

      // Uses the IdRes.sceneView constant, whereas the drama binding looks up its scene view
      // through IdRes.sv_scene.
      id = IdRes.sceneView;
      ShortVideoSceneView sceneView = ViewFinder.findOptionalViewById(rootView, id);
      if (sceneView == null) {
        break missingId;
      }

      id = IdRes.tv_drama_speed;
      TextView tvDramaSpeed = ViewFinder.findOptionalViewById(rootView, id);
      if (tvDramaSpeed == null) {
        break missingId;
      }

      id = IdRes.tv_drama_title;
      TextView tvDramaTitle = ViewFinder.findOptionalViewById(rootView, id);
      if (tvDramaTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views.
      return new FragmentDramaComplianceBinding((FrameLayout) rootView, bottomBar, flDramaSpeed,
          flTopBar, ivDramaBack, sceneView, tvDramaSpeed, tvDramaTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
