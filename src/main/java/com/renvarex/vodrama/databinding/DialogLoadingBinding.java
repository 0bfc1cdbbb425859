/*
 * Binds the loading dialog layout: a CardView root holding a Lottie animation view and a fallback
 * ProgressBar, both of which bind requires. The overlay field is the root itself, so getRoot and
 * flLoadingOverlay return the same CardView. inflate passes the new root to bind, which throws
 * naming the first missing child.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import res.IdRes;
import res.LayoutIds;
import util.ViewFinder;

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView. bind takes it from the root by cast rather than by lookup.
   */
  @NonNull
  public final CardView flLoadingOverlay;

  @NonNull
  public final LottieAnimationView lottieLoading;

  @NonNull
  public final ProgressBar progressFallback;

  private DialogLoadingBinding(@NonNull CardView rootView, @NonNull CardView flLoadingOverlay,
      @NonNull LottieAnimationView lottieLoading, @NonNull ProgressBar progressFallback) {
    this.rootView = rootView;
    this.flLoadingOverlay = flLoadingOverlay;
    this.lottieLoading = lottieLoading;
    this.progressFallback = progressFallback;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the CardView root that bind casts.
    View root = inflater.inflate(LayoutIds.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    // Looks up each view in turn; a missing required view breaks out with its id.
    int id;
    missingId: {
      // This root cast comes before any lookup and sets no id. A non-CardView root therefore
      // throws ClassCastException before the missing-view path can run.
      CardView flLoadingOverlay = (CardView) rootView;

      // The Lottie view is looked up first, so if both children are absent the message names
      // lottie_loading.
      id = IdRes.lottie_loading;
      LottieAnimationView lottieLoading = ViewFinder.findChildViewById(rootView, id);
      if (lottieLoading == null) {
        break missingId;
      }

      id = IdRes.progress_fallback;
      ProgressBar progressFallback = ViewFinder.findChildViewById(rootView, id);
      if (progressFallback == null) {
        break missingId;
      }

      return new DialogLoadingBinding((CardView) rootView, flLoadingOverlay, lottieLoading,
          progressFallback);
    }
    // Only a break leaves the block, so id is either lottie_loading or progress_fallback.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
