/*
 * Wraps the search grid item layout so that callers reach its eight child views through typed
 * final fields instead of looking each one up by hand. Both inflate overloads produce the layout
 * root and pass it to bind. bind resolves every child by id in a fixed order, casts it, and only
 * then calls the private constructor, so a constructed instance always holds all eight views. A
 * layout that lacks any of the ids makes bind throw rather than return a partial binding.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

import res.IdRes;
import res.LayoutIds;
import util.ViewFinder;

public final class ItemDramaSearchGridBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group, so setting its visibility changes every view it references in the
   * layout at once.
   */
  @NonNull
  public final Group groupHot;

  @NonNull
  public final ShapeableImageView ivCover;

  @NonNull
  public final AppCompatImageView ivHot;

  @NonNull
  public final AppCompatImageView ivSelect;

  @NonNull
  public final AppCompatTextView tvHot;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ShapeableImageView vSelectedShadow;

  /**
   * Typed as plain View because bind applies no cast to it, so any view class placed at v_shadow
   * is accepted.
   */
  @NonNull
  public final View vShadow;

  private ItemDramaSearchGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupHot, @NonNull ShapeableImageView ivCover,
      @NonNull AppCompatImageView ivHot, @NonNull AppCompatImageView ivSelect,
      @NonNull AppCompatTextView tvHot, @NonNull TextView tvTitle,
      @NonNull ShapeableImageView vSelectedShadow, @NonNull View vShadow) {
    this.rootView = rootView;
    this.groupHot = groupHot;
    this.ivCover = ivCover;
    this.ivHot = ivHot;
    this.ivSelect = ivSelect;
    this.tvHot = tvHot;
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
  public static ItemDramaSearchGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the inflated root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDramaSearchGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that inflate returns the layout root itself and not the
    // parent, while parent is still used to build layout params; attaching is then done by hand,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.item_drama_search_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDramaSearchGridBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id still holding that view's id, and the
    // block returns only when all eight views are found. For example, if both iv_cover and
    // tv_title are absent, the break happens at iv_cover, so iv_cover is the name reported.
    missingId: {
      id = IdRes.group_hot;
      // A view of the wrong class at this id fails the cast with ClassCastException rather than
      // with the missing-view error below.
      Group groupHot = (Group) ViewFinder.findView(rootView, id);
      if (groupHot == null) {
        break missingId;
      }

      id = IdRes.iv_cover;
      ShapeableImageView ivCover = (ShapeableImageView) ViewFinder.findView(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = IdRes.iv_hot;
      AppCompatImageView ivHot = (AppCompatImageView) ViewFinder.findView(rootView, id);
      if (ivHot == null) {
        break missingId;
      }

      id = IdRes.iv_select;
      AppCompatImageView ivSelect = (AppCompatImageView) ViewFinder.findView(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = IdRes.tv_hot;
      AppCompatTextView tvHot = (AppCompatTextView) ViewFinder.findView(rootView, id);
      if (tvHot == null) {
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

      // The root cast requires the layout's top element to be a ConstraintLayout.
      return new ItemDramaSearchGridBinding((ConstraintLayout) rootView, groupHot, ivCover, ivHot,
          ivSelect, tvHot, tvTitle, vSelectedShadow, vShadow);
    }
    // Reached only after a break; getResourceName turns the saved int id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
