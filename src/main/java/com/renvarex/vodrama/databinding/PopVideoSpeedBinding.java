/*
 * Binds the pop_video_speed layout, a root of any View type holding five TextViews, one per speed
 * option. inflate creates the tree and calls bind, which resolves the options in field order from
 * tv_speed_1_0 to tv_speed_3_0. The first one not found ends the bind with a NullPointerException
 * naming it; otherwise all five are stored in the new binding.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import res.IdRes;
import res.LayoutIds;
import util.ViewFinder;

public final class PopVideoSpeedBinding implements ViewBinding {
  /**
   * Declared as View rather than a layout class, so bind stores the root without any cast and
   * accepts whatever root type the layout has.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvSpeed10;

  @NonNull
  public final TextView tvSpeed125;

  @NonNull
  public final TextView tvSpeed15;

  @NonNull
  public final TextView tvSpeed20;

  @NonNull
  public final TextView tvSpeed30;

  private PopVideoSpeedBinding(@NonNull View rootView, @NonNull TextView tvSpeed10,
      @NonNull TextView tvSpeed125, @NonNull TextView tvSpeed15, @NonNull TextView tvSpeed20,
      @NonNull TextView tvSpeed30) {
    this.rootView = rootView;
    this.tvSpeed10 = tvSpeed10;
    this.tvSpeed125 = tvSpeed125;
    this.tvSpeed15 = tvSpeed15;
    this.tvSpeed20 = tvSpeed20;
    this.tvSpeed30 = tvSpeed30;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PopVideoSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopVideoSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root pointing at the layout's own top view;
    // attachToParent is then honored by a separate addView call.
    View root = inflater.inflate(LayoutIds.pop_video_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopVideoSpeedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If, say, tv_speed_1_25 is missing, the tv_speed_1_0 lookup succeeds, id becomes
      // tv_speed_1_25 and the break fires. The message then names tv_speed_1_25, and the later
      // three are never looked up.
      id = IdRes.tv_speed_1_0;
      TextView tvSpeed10 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvSpeed10 == null) {
        break missingId;
      }

      id = IdRes.tv_speed_1_25;
      TextView tvSpeed125 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvSpeed125 == null) {
        break missingId;
      }

      id = IdRes.tv_speed_1_5;
      TextView tvSpeed15 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvSpeed15 == null) {
        break missingId;
      }

      id = IdRes.tv_speed_2_0;
      TextView tvSpeed20 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvSpeed20 == null) {
        break missingId;
      }

      id = IdRes.tv_speed_3_0;
      TextView tvSpeed30 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvSpeed30 == null) {
        break missingId;
      }

      return new PopVideoSpeedBinding(rootView, tvSpeed10, tvSpeed125, tvSpeed15, tvSpeed20,
          tvSpeed30);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
