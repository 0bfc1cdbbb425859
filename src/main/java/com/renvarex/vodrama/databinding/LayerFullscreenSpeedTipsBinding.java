/*
 * Binds the layer_fullscreen_speed_tips layout to typed references: a FrameLayout root holding a
 * LottieAnimationView and a TextView. Both inflate overloads end in bind. bind looks up each child
 * by ID in a fixed order and either returns a fully populated binding or throws, naming the first
 * ID it could not find.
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

import com.airbnb.lottie.LottieAnimationView;

import res.IdRes;
import res.LayoutIds;
import util.ViewFinder;

/**
 * Instances can only come from bind, so every field is non-null once a caller holds one.
 */
public final class LayerFullscreenSpeedTipsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView speedArrow;

  @NonNull
  public final TextView speedDesc;

  private LayerFullscreenSpeedTipsBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView speedArrow, @NonNull TextView speedDesc) {
    this.rootView = rootView;
    this.speedArrow = speedArrow;
    this.speedDesc = speedDesc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayerFullscreenSpeedTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayerFullscreenSpeedTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for it, but attaching is done
    // separately below; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(LayoutIds.layer_fullscreen_speed_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayerFullscreenSpeedTipsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = IdRes.speedArrow;
      LottieAnimationView speedArrow = (LottieAnimationView) ViewFinder.findChildViewById(rootView, id);
      if (speedArrow == null) {
        break missingId;
      }

      id = IdRes.speedDesc;
      TextView speedDesc = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (speedDesc == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a FrameLayout, and it
      // runs only after both children were found.
      return new LayerFullscreenSpeedTipsBinding((FrameLayout) rootView, speedArrow, speedDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
