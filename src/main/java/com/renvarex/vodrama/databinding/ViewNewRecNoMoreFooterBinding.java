/*
 * Binds the footer layout: a LinearLayout root with a FrameLayout animation holder, an image, a
 * Lottie loading animation and a status text. inflate builds it and bind looks up all four
 * children by id, in that order. The binding is constructed only when every child is found. Unlike
 * the other status bindings shown, no field aliases the root; each is a separate child found by
 * id.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import resources.IdRes;
import resources.LayoutIds;
import util.ViewFinder;

public final class ViewNewRecNoMoreFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flFooterAnim;

  @NonNull
  public final AppCompatImageView ivFooterImg;

  @NonNull
  public final LottieAnimationView lottieFooterLoading;

  @NonNull
  public final TextView tvFooterStatus;

  private ViewNewRecNoMoreFooterBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flFooterAnim, @NonNull AppCompatImageView ivFooterImg,
      @NonNull LottieAnimationView lottieFooterLoading, @NonNull TextView tvFooterStatus) {
    this.rootView = rootView;
    this.flFooterAnim = flFooterAnim;
    this.ivFooterImg = ivFooterImg;
    this.lottieFooterLoading = lottieFooterLoading;
    this.tvFooterStatus = tvFooterStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNewRecNoMoreFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNewRecNoMoreFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. addView attaches the root when
    // attachToParent is true, and throws if the parent is null.
    View root = inflater.inflate(LayoutIds.view_new_rec_no_more_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNewRecNoMoreFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Four lookups run in order. For example, if only tv_footer_status is missing, the first
      // three succeed and the message names tv_footer_status.
      id = IdRes.fl_footer_anim;
      FrameLayout flFooterAnim = (FrameLayout) ViewFinder.findChildView(rootView, id);
      if (flFooterAnim == null) {
        break missingId;
      }

      id = IdRes.iv_footer_img;
      AppCompatImageView ivFooterImg = (AppCompatImageView) ViewFinder.findChildView(rootView, id);
      if (ivFooterImg == null) {
        break missingId;
      }

      id = IdRes.lottie_footer_loading;
      LottieAnimationView lottieFooterLoading = (LottieAnimationView) ViewFinder.findChildView(rootView, id);
      if (lottieFooterLoading == null) {
        break missingId;
      }

      id = IdRes.tv_footer_status;
      TextView tvFooterStatus = (TextView) ViewFinder.findChildView(rootView, id);
      if (tvFooterStatus == null) {
        break missingId;
      }

      // The root must be a LinearLayout. The cast runs only after all children are found, so a
      // root of the wrong type with a missing child still reports the missing id first.
      return new ViewNewRecNoMoreFooterBinding((LinearLayout) rootView, flFooterAnim, ivFooterImg,
          lottieFooterLoading, tvFooterStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
