/*
 * Holds typed references to the views of the bottom speed card layout: a FrameLayout root, a
 * Lottie arrow animation and a description TextView. Callers either inflate the layout, optionally
 * attaching it to a parent, or pass an existing root to bind. bind looks up each required child
 * and throws if one is absent.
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

import resources.IdRes;
import resources.LayoutIds;
import util.ViewFinder;

public final class VevodMiniDramaVideoBottomSpeedCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, because bind assigns the cast root to this field instead of looking a
   * child up by id.
   */
  @NonNull
  public final FrameLayout bottomBarCardSpeedIndicator;

  @NonNull
  public final LottieAnimationView speedArrow;

  @NonNull
  public final TextView speedDesc;

  private VevodMiniDramaVideoBottomSpeedCardBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bottomBarCardSpeedIndicator, @NonNull LottieAnimationView speedArrow,
      @NonNull TextView speedDesc) {
    this.rootView = rootView;
    this.bottomBarCardSpeedIndicator = bottomBarCardSpeedIndicator;
    this.speedArrow = speedArrow;
    this.speedDesc = speedDesc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VevodMiniDramaVideoBottomSpeedCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VevodMiniDramaVideoBottomSpeedCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout parameters. Attaching
    // is done by addView below, so passing true with a null parent throws a NullPointerException
    // there.
    View root = inflater.inflate(LayoutIds.vevod_mini_drama_video_bottom_speed_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VevodMiniDramaVideoBottomSpeedCardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before the null check, so leaving this block leaves id naming the
    // first missing view, which the error below reports. A root or child of another type throws
    // ClassCastException at its cast instead.
    missingId: {
      FrameLayout bottomBarCardSpeedIndicator = (FrameLayout) rootView;

      id = IdRes.speedArrow;
      LottieAnimationView speedArrow = (LottieAnimationView) ViewFinder.findChildView(rootView, id);
      if (speedArrow == null) {
        break missingId;
      }

      id = IdRes.speedDesc;
      TextView speedDesc = (TextView) ViewFinder.findChildView(rootView, id);
      if (speedDesc == null) {
        break missingId;
      }

      return new VevodMiniDramaVideoBottomSpeedCardBinding((FrameLayout) rootView,
          bottomBarCardSpeedIndicator, speedArrow, speedDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
