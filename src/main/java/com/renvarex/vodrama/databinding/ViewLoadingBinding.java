/*
 * Binds the loading overlay layout: a FrameLayout root containing a Lottie animation and a
 * ProgressBar. Callers inflate it or bind an existing root. bind checks that both children exist,
 * the animation first, and throws naming the first absent one.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import resources.IdRes;
import resources.LayoutIds;
import util.ViewFinder;

public final class ViewLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Alias of rootView, set from the cast root in bind.
   */
  @NonNull
  public final FrameLayout flLoadingOverlay;

  @NonNull
  public final LottieAnimationView lottieLoading;

  @NonNull
  public final ProgressBar progressFallback;

  private ViewLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flLoadingOverlay, @NonNull LottieAnimationView lottieLoading,
      @NonNull ProgressBar progressFallback) {
    this.rootView = rootView;
    this.flLoadingOverlay = flLoadingOverlay;
    this.lottieLoading = lottieLoading;
    this.progressFallback = progressFallback;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. With attachToParent true, the root is added
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.view_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      FrameLayout flLoadingOverlay = (FrameLayout) rootView;

      // If lottie_loading is absent, the progress bar is never looked up, and the message names
      // lottie_loading even when both views are missing.
      id = IdRes.lottie_loading;
      LottieAnimationView lottieLoading = (LottieAnimationView) ViewFinder.findChildView(rootView, id);
      if (lottieLoading == null) {
        break missingId;
      }

      id = IdRes.progress_fallback;
      ProgressBar progressFallback = (ProgressBar) ViewFinder.findChildView(rootView, id);
      if (progressFallback == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as flLoadingOverlay, so both fields
      // hold the same FrameLayout.
      return new ViewLoadingBinding((FrameLayout) rootView, flLoadingOverlay, lottieLoading,
          progressFallback);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
