/*
 * Wraps the item_drama_grid layout, whose required views are a root ConstraintLayout with two
 * ShapeableImageViews, an AppCompatImageView, three TextViews and a plain View. bind finds each by
 * id in field order and is the only caller of the private constructor. Both inflate overloads
 * inflate the layout and end in bind.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

import res.IdRes;
import res.LayoutIds;

import util.ViewFinder;

public final class ItemDramaGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivCover;

  @NonNull
  public final AppCompatImageView ivSelect;

  @NonNull
  public final TextView tvEpisodesTotal;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as ShapeableImageView, so bind casts the v_selected_shadow view to that class.
   */
  @NonNull
  public final ShapeableImageView vSelectedShadow;

  /**
   * Kept as a plain View; bind does no cast for it, so any view type with id v_shadow is accepted.
   */
  @NonNull
  public final View vShadow;

  private ItemDramaGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivCover, @NonNull AppCompatImageView ivSelect,
      @NonNull TextView tvEpisodesTotal, @NonNull TextView tvProgress, @NonNull TextView tvTitle,
      @NonNull ShapeableImageView vSelectedShadow, @NonNull View vShadow) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivSelect = ivSelect;
    this.tvEpisodesTotal = tvEpisodesTotal;
    this.tvProgress = tvProgress;
    this.tvTitle = tvTitle;
    this.vSelectedShadow = vSelectedShadow;
    this.vShadow = vShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDramaGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDramaGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached so bind gets the item root; addView below attaches it when asked.
    View root = inflater.inflate(LayoutIds.item_drama_grid, parent, false);
    if (attachToParent) {
      // Only valid with a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDramaGridBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // Seven lookups run from iv_cover to v_shadow, and the first null stops the chain; for
    // example, missing tv_progress and v_shadow together reports tv_progress.
    missingId: {
      id = IdRes.iv_cover;
      // Throws ClassCastException, not the missing-view exception, if iv_cover is not a
      // ShapeableImageView.
      ShapeableImageView ivCover = (ShapeableImageView) ViewFinder.findView(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = IdRes.iv_select;
      AppCompatImageView ivSelect = (AppCompatImageView) ViewFinder.findView(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = IdRes.tv_episodes_total;
      TextView tvEpisodesTotal = (TextView) ViewFinder.findView(rootView, id);
      if (tvEpisodesTotal == null) {
        break missingId;
      }

      id = IdRes.tv_progress;
      TextView tvProgress = (TextView) ViewFinder.findView(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = IdRes.tv_title;
      TextView tvTitle = (TextView) ViewFinder.findView(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = IdRes.v_selected_shadow;
      ShapeableImageView vSelectedShadow = (ShapeableImageView) ViewFinder.findView(rootView, id);
      if (vSelectedShadow == null) {
        break missingId;
      }

      id = IdRes.v_shadow;
      View vShadow = ViewFinder.findView(rootView, id);
      if (vShadow == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast.
      return new ItemDramaGridBinding((ConstraintLayout) rootView, ivCover, ivSelect,
          tvEpisodesTotal, tvProgress, tvTitle, vSelectedShadow, vShadow);
    }
    // id is still the failed lookup when this runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
