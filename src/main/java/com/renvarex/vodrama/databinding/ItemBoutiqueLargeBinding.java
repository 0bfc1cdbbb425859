/*
 * Wraps the item_boutique_large layout, rooted in a CardView, with a cover ImageView, a
 * LinearLayout and five TextViews, all required. The inflate overloads inflate the layout and pass
 * its root to bind. bind checks each id in turn and is the only caller of the private constructor.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;

import res.IdRes;
import res.LayoutIds;

import util.ViewFinder;

public final class ItemBoutiqueLargeBinding implements ViewBinding {
  /**
   * Private; getRoot exposes it typed as CardView, matching the cast in bind.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivCover;

  /**
   * Bound by id ll_tags as a LinearLayout; tvTag1 and tvTag2 are looked up from the root
   * independently of it.
   */
  @NonNull
  public final LinearLayout llTags;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvHotCount;

  @NonNull
  public final TextView tvTag1;

  @NonNull
  public final TextView tvTag2;

  @NonNull
  public final TextView tvTitle;

  private ItemBoutiqueLargeBinding(@NonNull CardView rootView, @NonNull ImageView ivCover,
      @NonNull LinearLayout llTags, @NonNull TextView tvDesc, @NonNull TextView tvHotCount,
      @NonNull TextView tvTag1, @NonNull TextView tvTag2, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.llTags = llTags;
    this.tvDesc = tvDesc;
    this.tvHotCount = tvHotCount;
    this.tvTag1 = tvTag1;
    this.tvTag2 = tvTag2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBoutiqueLargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBoutiqueLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind receives the item's own root. A true attachToParent is
    // honored only by the addView below, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.item_boutique_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBoutiqueLargeBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // Ids here are snake_case resource names such as iv_cover and tv_hot_count, checked in field
    // order, so a layout lacking both tv_desc and tv_title reports tv_desc.
    missingId: {
      id = IdRes.iv_cover;
      ImageView ivCover = (ImageView) ViewFinder.findView(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = IdRes.ll_tags;
      LinearLayout llTags = (LinearLayout) ViewFinder.findView(rootView, id);
      if (llTags == null) {
        break missingId;
      }

      id = IdRes.tv_desc;
      TextView tvDesc = (TextView) ViewFinder.findView(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = IdRes.tv_hot_count;
      TextView tvHotCount = (TextView) ViewFinder.findView(rootView, id);
      if (tvHotCount == null) {
        break missingId;
      }

      id = IdRes.tv_tag1;
      TextView tvTag1 = (TextView) ViewFinder.findView(rootView, id);
      if (tvTag1 == null) {
        break missingId;
      }

      id = IdRes.tv_tag2;
      TextView tvTag2 = (TextView) ViewFinder.findView(rootView, id);
      if (tvTag2 == null) {
        break missingId;
      }

      id = IdRes.tv_title;
      TextView tvTitle = (TextView) ViewFinder.findView(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // ClassCastException results if the root is not a CardView.
      return new ItemBoutiqueLargeBinding((CardView) rootView, ivCover, llTags, tvDesc, tvHotCount,
          tvTag1, tvTag2, tvTitle);
    }
    // id names the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
