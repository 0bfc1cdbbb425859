/*
 * Wraps the rank-list item layout so callers reach its cover card, guideline, two images, tag row
 * and five text views through typed fields instead of repeated id lookups. Both inflate overloads
 * end in bind, which resolves each child id in a fixed order and either builds the binding or
 * throws naming the first id with no view. Instances come only from bind, since the constructor is
 * private, and each field is assigned once there.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;

import res.IdRes;
import res.LayoutIds;

import util.ViewFinder;

public final class ItemRankBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CardView cardCover;

  public final Guideline guidelineRank;

  public final ImageView ivCover;

  public final ImageView ivRankIcon;

  public final LinearLayout llTags;

  public final TextView tvCount;

  public final TextView tvDesc;

  public final TextView tvHeat;

  public final TextView tvRankNumber;

  public final TextView tvTitle;

  /**
   * Receives only views that bind has already checked for null, so every public field of a
   * returned binding is non-null.
   */
  private ItemRankBinding(ConstraintLayout rootView, CardView cardCover,
      Guideline guidelineRank, ImageView ivCover, ImageView ivRankIcon,
      LinearLayout llTags, TextView tvCount, TextView tvDesc,
      TextView tvHeat, TextView tvRankNumber, TextView tvTitle) {
    this.rootView = rootView;
    this.cardCover = cardCover;
    this.guidelineRank = guidelineRank;
    this.ivCover = ivCover;
    this.ivRankIcon = ivRankIcon;
    this.llTags = llTags;
    this.tvCount = tvCount;
    this.tvDesc = tvDesc;
    this.tvHeat = tvHeat;
    this.tvRankNumber = tvRankNumber;
    this.tvTitle = tvTitle;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, the same type bind casts the root to.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemRankBinding inflate(LayoutInflater inflater) {
    // With a null parent and attachToParent false, the new root is not added anywhere; the caller
    // must attach it.
    return inflate(inflater, null, false);
  }

  public static ItemRankBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching lets LayoutInflater take layout params from that
    // parent; the addView below then attaches it, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.item_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * <p>Binds the provided {@link View} to a new {@link ItemRankBinding} instance. Throws
   * {@link NullPointerException} if unable to find a needed child view.
   */
  public static ItemRankBinding bind(View rootView) {
    // Leaving the block means the child view with the current id is missing.
    int id;
    // id always holds the last id tried, so a null lookup leaves the block with that id ready to
    // report; with card_cover present and guideline_rank absent, the error names guideline_rank
    // and the eight later lookups never run.
    missingId: {
      id = IdRes.card_cover;
      CardView cardCover = ViewFinder.findChildViewById(rootView, id);
      if (cardCover == null) {
        break missingId;
      }

      id = IdRes.guideline_rank;
      Guideline guidelineRank = ViewFinder.findChildViewById(rootView, id);
      if (guidelineRank == null) {
        break missingId;
      }

      id = IdRes.iv_cover;
      ImageView ivCover = ViewFinder.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = IdRes.iv_rank_icon;
      ImageView ivRankIcon = ViewFinder.findChildViewById(rootView, id);
      if (ivRankIcon == null) {
        break missingId;
      }

      id = IdRes.ll_tags;
      LinearLayout llTags = ViewFinder.findChildViewById(rootView, id);
      if (llTags == null) {
        break missingId;
      }

      id = IdRes.tv_count;
      TextView tvCount = ViewFinder.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = IdRes.tv_desc;
      TextView tvDesc = ViewFinder.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = IdRes.tv_heat;
      TextView tvHeat = ViewFinder.findChildViewById(rootView, id);
      if (tvHeat == null) {
        break missingId;
      }

      id = IdRes.tv_rank_number;
      TextView tvRankNumber = ViewFinder.findChildViewById(rootView, id);
      if (tvRankNumber == null) {
        break missingId;
      }

      id = IdRes.tv_title;
      TextView tvTitle = ViewFinder.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type fails this cast with
      // ClassCastException even after all ten children were found.
      return new ItemRankBinding((ConstraintLayout) rootView, cardCover, guidelineRank, ivCover,
          ivRankIcon, llTags, tvCount, tvDesc, tvHeat, tvRankNumber, tvTitle);
    }
    // Reached only by a break, and turns the numeric id into its package:type/name resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
