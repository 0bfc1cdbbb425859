/*
 * Binds the normal recommendation item layout, a FrameLayout root, to twelve typed fields: two
 * ConstraintLayout groups, the drama image, tag and channel-dot images, a hot icon and label,
 * several text labels and a shadow view. The inflate overloads create the root and call bind. bind
 * resolves all twelve children by id in alphabetical field order and reaches the constructor only
 * if every lookup returns a view. The first missing id aborts the binding with a
 * NullPointerException naming that id, so a returned binding is always complete.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

import res.IdRes;
import res.LayoutIds;
import util.ViewFinder;

public final class ItemNewRecNormalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * groupHot and groupTag are ConstraintLayout Groups; changing a group's visibility changes every
   * view it references together, so the individual views inside it may be overridden by the group.
   */
  @NonNull
  public final Group groupHot;

  @NonNull
  public final Group groupTag;

  @NonNull
  public final ShapeableImageView ivDramaChannelDot;

  @NonNull
  public final ShapeableImageView ivDramaImg;

  @NonNull
  public final ShapeableImageView ivDramaTag;

  @NonNull
  public final AppCompatImageView ivHot;

  @NonNull
  public final TextView tvDramaChannel;

  @NonNull
  public final TextView tvDramaName;

  @NonNull
  public final TextView tvDramaType;

  @NonNull
  public final AppCompatTextView tvHot;

  @NonNull
  public final TextView tvTagName;

  /**
   * Declared as plain View and taken from the lookup without a cast, so any view class at v_shadow
   * passes bind.
   */
  @NonNull
  public final View vShadow;

  /**
   * Parameters follow the same alphabetical order bind uses. Three are ShapeableImageView and four
   * are TextView, so swapping two of the same type would still compile but bind the wrong view to
   * a field.
   */
  private ItemNewRecNormalBinding(@NonNull FrameLayout rootView, @NonNull Group groupHot,
      @NonNull Group groupTag, @NonNull ShapeableImageView ivDramaChannelDot,
      @NonNull ShapeableImageView ivDramaImg, @NonNull ShapeableImageView ivDramaTag,
      @NonNull AppCompatImageView ivHot, @NonNull TextView tvDramaChannel,
      @NonNull TextView tvDramaName, @NonNull TextView tvDramaType,
      @NonNull AppCompatTextView tvHot, @NonNull TextView tvTagName, @NonNull View vShadow) {
    this.rootView = rootView;
    this.groupHot = groupHot;
    this.groupTag = groupTag;
    this.ivDramaChannelDot = ivDramaChannelDot;
    this.ivDramaImg = ivDramaImg;
    this.ivDramaTag = ivDramaTag;
    this.ivHot = ivHot;
    this.tvDramaChannel = tvDramaChannel;
    this.tvDramaName = tvDramaName;
    this.tvDramaType = tvDramaType;
    this.tvHot = tvHot;
    this.tvTagName = tvTagName;
    this.vShadow = vShadow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewRecNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root carries no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewRecNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the call returns the FrameLayout root; addView below
    // runs only for attachToParent true and needs a non-null parent.
    View root = inflater.inflate(LayoutIds.item_new_rec_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewRecNormalBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up id so that a missing view can be reported by name.
    int id;
    // Each block assigns id before its lookup, so a break always leaves id naming the absent view.
    // For example, if the first eleven views are present and only v_shadow is missing, the
    // exception names v_shadow after eleven successful lookups.
    missingId: {
      id = IdRes.group_hot;
      // A wrong class at any of these ids fails its cast with ClassCastException, which is not
      // converted into the missing-view message.
      Group groupHot = (Group) ViewFinder.findView(rootView, id);
      if (groupHot == null) {
        break missingId;
      }

      id = IdRes.group_tag;
      Group groupTag = (Group) ViewFinder.findView(rootView, id);
      if (groupTag == null) {
        break missingId;
      }

      id = IdRes.iv_drama_channel_dot;
      ShapeableImageView ivDramaChannelDot = (ShapeableImageView) ViewFinder.findView(rootView, id);
      if (ivDramaChannelDot == null) {
        break missingId;
      }

      id = IdRes.iv_drama_img;
      ShapeableImageView ivDramaImg = (ShapeableImageView) ViewFinder.findView(rootView, id);
      if (ivDramaImg == null) {
        break missingId;
      }

      id = IdRes.iv_drama_tag;
      ShapeableImageView ivDramaTag = (ShapeableImageView) ViewFinder.findView(rootView, id);
      if (ivDramaTag == null) {
        break missingId;
      }

      id = IdRes.iv_hot;
      AppCompatImageView ivHot = (AppCompatImageView) ViewFinder.findView(rootView, id);
      if (ivHot == null) {
        break missingId;
      }

      id = IdRes.tv_drama_channel;
      TextView tvDramaChannel = (TextView) ViewFinder.findView(rootView, id);
      if (tvDramaChannel == null) {
        break missingId;
      }

      id = IdRes.tv_drama_name;
      TextView tvDramaName = (TextView) ViewFinder.findView(rootView, id);
      if (tvDramaName == null) {
        break missingId;
      }

      id = IdRes.tv_drama_type;
      TextView tvDramaType = (TextView) ViewFinder.findView(rootView, id);
      if (tvDramaType == null) {
        break missingId;
      }

      id = IdRes.tv_hot;
      AppCompatTextView tvHot = (AppCompatTextView) ViewFinder.findView(rootView, id);
      if (tvHot == null) {
        break missingId;
      }

      id = IdRes.tv_tag_name;
      TextView tvTagName = (TextView) ViewFinder.findView(rootView, id);
      if (tvTagName == null) {
        break missingId;
      }

      id = IdRes.v_shadow;
      View vShadow = ViewFinder.findView(rootView, id);
      if (vShadow == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a FrameLayout.
      return new ItemNewRecNormalBinding((FrameLayout) rootView, groupHot, groupTag,
          ivDramaChannelDot, ivDramaImg, ivDramaTag, ivHot, tvDramaChannel, tvDramaName, tvDramaType,
          tvHot, tvTagName, vShadow);
    }
    // Reached only via break; getResourceName yields the package:type/entry form of the saved id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
