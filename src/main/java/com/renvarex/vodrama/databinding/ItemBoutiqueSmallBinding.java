/*
 * Wraps the item_boutique_small layout, whose required views are a root ConstraintLayout holding a
 * CardView, a cover ImageView and four TextViews. bind looks each one up by id and builds the
 * binding through the private constructor, and both inflate overloads end in bind.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import res.IdRes;
import res.LayoutIds;

import util.ViewFinder;

public final class ItemBoutiqueSmallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound as its own field alongside ivCover; bind checks card_cover before iv_cover.
   */
  @NonNull
  public final CardView cardCover;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvCorner;

  @NonNull
  public final TextView tvHotCount;

  @NonNull
  public final TextView tvTags;

  @NonNull
  public final TextView tvTitle;

  private ItemBoutiqueSmallBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardCover,
      @NonNull ImageView ivCover, @NonNull TextView tvCorner, @NonNull TextView tvHotCount,
      @NonNull TextView tvTags, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardCover = cardCover;
    this.ivCover = ivCover;
    this.tvCorner = tvCorner;
    this.tvHotCount = tvHotCount;
    this.tvTags = tvTags;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBoutiqueSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; attaching needs the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBoutiqueSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_boutique_small, parent, false);
    // When true, parent must be non-null because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBoutiqueSmallBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // Six lookups run in the order card_cover, iv_cover, tv_corner, tv_hot_count, tv_tags,
    // tv_title, and the first null jumps to the throw with that id.
    missingId: {
      id = IdRes.card_cover;
      // A view with this id that is not a CardView throws ClassCastException here instead of the
      // missing-view exception.
      CardView cardCover = (CardView) ViewFinder.findView(rootView, id);
      if (cardCover == null) {
        break missingId;
      }

      id = IdRes.iv_cover;
      ImageView ivCover = (ImageView) ViewFinder.findView(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = IdRes.tv_corner;
      TextView tvCorner = (TextView) ViewFinder.findView(rootView, id);
      if (tvCorner == null) {
        break missingId;
      }

      id = IdRes.tv_hot_count;
      TextView tvHotCount = (TextView) ViewFinder.findView(rootView, id);
      if (tvHotCount == null) {
        break missingId;
      }

      id = IdRes.tv_tags;
      TextView tvTags = (TextView) ViewFinder.findView(rootView, id);
      if (tvTags == null) {
        break missingId;
      }

      id = IdRes.tv_title;
      TextView tvTitle = (TextView) ViewFinder.findView(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ItemBoutiqueSmallBinding((ConstraintLayout) rootView, cardCover, ivCover, tvCorner,
          tvHotCount, tvTags, tvTitle);
    }
    // Builds the message from the failed id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
