/*
 * Binds the layout_recommend_load_more layout, a LinearLayout root holding a Lottie animation view
 * and a text. bind resolves iv_img first and tv_load_more second. If either is absent it throws a
 * NullPointerException naming it; otherwise it returns a binding whose getRoot is the cast root.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import res.IdRes;
import res.LayoutIds;
import util.ViewFinder;

public final class LayoutRecommendLoadMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LottieAnimationView, so the cast in bind fails with ClassCastException if the view
   * under iv_img is any other class.
   */
  @NonNull
  public final LottieAnimationView ivImg;

  @NonNull
  public final TextView tvLoadMore;

  private LayoutRecommendLoadMoreBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView ivImg, @NonNull TextView tvLoadMore) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.tvLoadMore = tvLoadMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecommendLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecommendLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null here; it only supplies layout params, and the inflater does not attach to
    // it.
    View root = inflater.inflate(LayoutIds.layout_recommend_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecommendLoadMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = IdRes.iv_img;
      LottieAnimationView ivImg = (LottieAnimationView) ViewFinder.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = IdRes.tv_load_more;
      TextView tvLoadMore = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvLoadMore == null) {
        break missingId;
      }

      // The LinearLayout cast is the last check, and it runs only after both children were found.
      return new LayoutRecommendLoadMoreBinding((LinearLayout) rootView, ivImg, tvLoadMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
