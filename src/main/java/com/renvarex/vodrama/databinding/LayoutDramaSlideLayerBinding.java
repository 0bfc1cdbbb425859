/*
 * Binds the layout_drama_slide_layer layout, a ConstraintLayout root carrying cover, title,
 * description and tag views, image views for collect, like and share, and count texts for collect
 * and like. inflate produces the tree and passes it to bind, which resolves nine children one
 * after another. Each lookup reuses the single id variable, so when one fails the thrown message
 * names that child and the remaining lookups are skipped.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import res.IdRes;
import res.LayoutIds;
import util.ViewFinder;

public final class LayoutDramaSlideLayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView collectIV;

  @NonNull
  public final TextView collectNum;

  @NonNull
  public final ImageView coverIV;

  @NonNull
  public final TextView descTV;

  @NonNull
  public final ImageView likeIV;

  @NonNull
  public final TextView likeNum;

  @NonNull
  public final ImageView shareIV;

  @NonNull
  public final TextView tagsTV;

  @NonNull
  public final TextView titleTV;

  /**
   * Private so that a binding can only come from bind, after all nine views have been checked for
   * null.
   */
  private LayoutDramaSlideLayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView collectIV, @NonNull TextView collectNum, @NonNull ImageView coverIV,
      @NonNull TextView descTV, @NonNull ImageView likeIV, @NonNull TextView likeNum,
      @NonNull ImageView shareIV, @NonNull TextView tagsTV, @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.collectIV = collectIV;
    this.collectNum = collectNum;
    this.coverIV = coverIV;
    this.descTV = descTV;
    this.likeIV = likeIV;
    this.likeNum = likeNum;
    this.shareIV = shareIV;
    this.tagsTV = tagsTV;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDramaSlideLayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDramaSlideLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.layout_drama_slide_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDramaSlideLayerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block works as an early exit: any break jumps past the constructor call to the
    // error path, while a full pass returns from inside the block.
    missingId: {
      // Order matters only for error reporting: with both collect_IV and title_TV absent, the
      // message names collect_IV because it is checked first.
      id = IdRes.collect_IV;
      ImageView collectIV = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (collectIV == null) {
        break missingId;
      }

      id = IdRes.collectNum;
      TextView collectNum = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (collectNum == null) {
        break missingId;
      }

      id = IdRes.cover_IV;
      ImageView coverIV = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (coverIV == null) {
        break missingId;
      }

      id = IdRes.desc_TV;
      TextView descTV = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (descTV == null) {
        break missingId;
      }

      id = IdRes.like_IV;
      ImageView likeIV = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (likeIV == null) {
        break missingId;
      }

      id = IdRes.likeNum;
      TextView likeNum = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (likeNum == null) {
        break missingId;
      }

      id = IdRes.share_IV;
      ImageView shareIV = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (shareIV == null) {
        break missingId;
      }

      id = IdRes.tags_TV;
      TextView tagsTV = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tagsTV == null) {
        break missingId;
      }

      id = IdRes.title_TV;
      TextView titleTV = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the inflated root is not a ConstraintLayout,
      // and it happens only after all nine lookups have succeeded.
      return new LayoutDramaSlideLayerBinding((ConstraintLayout) rootView, collectIV, collectNum,
          coverIV, descTV, likeIV, likeNum, shareIV, tagsTV, titleTV);
    }
    // Reached only through a break, so id is always assigned here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
