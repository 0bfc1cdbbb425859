/*
 * Binds the message-detail screen: a LinearLayout root with a back icon, a title-bar text and four
 * texts for a message's title, time, content and footer. inflate loads the layout and hands its
 * root to bind. bind looks up all six children, fails on the first one missing, and stores them in
 * final fields that screen code reads directly.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;

import res.IdRes;
import res.LayoutIds;

import util.ViewFinder;

public final class FragmentMessageDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final TextView tvDetailContent;

  @NonNull
  public final TextView tvDetailFooter;

  @NonNull
  public final TextView tvDetailTime;

  @NonNull
  public final TextView tvDetailTitle;

  @NonNull
  public final TextView tvTitleBar;

  /**
   * Private; bind is the only caller and passes views already checked for null.
   */
  private FragmentMessageDetailBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivBack, @NonNull TextView tvDetailContent,
      @NonNull TextView tvDetailFooter, @NonNull TextView tvDetailTime,
      @NonNull TextView tvDetailTitle, @NonNull TextView tvTitleBar) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvDetailContent = tvDetailContent;
    this.tvDetailFooter = tvDetailFooter;
    this.tvDetailTime = tvDetailTime;
    this.tvDetailTitle = tvDetailTitle;
    this.tvTitleBar = tvTitleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the caller attaches getRoot() itself and supplies its layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to supply layout params; attaching is done separately so inflate
    // returns this layout's root rather than the parent. attachToParent true with a null parent
    // would call addView on null, so it needs a real parent.
    View root = inflater.inflate(LayoutIds.fragment_message_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the id of the current lookup, so leaving the block through break tells the
    // code below which view was absent.
    missingId: {
      id = IdRes.iv_back;
      AppCompatImageView ivBack = ViewFinder.findViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = IdRes.tv_detail_content;
      TextView tvDetailContent = ViewFinder.findViewById(rootView, id);
      if (tvDetailContent == null) {
        break missingId;
      }

      id = IdRes.tv_detail_footer;
      TextView tvDetailFooter = ViewFinder.findViewById(rootView, id);
      if (tvDetailFooter == null) {
        break missingId;
      }

      id = IdRes.tv_detail_time;
      TextView tvDetailTime = ViewFinder.findViewById(rootView, id);
      if (tvDetailTime == null) {
        break missingId;
      }

      id = IdRes.tv_detail_title;
      TextView tvDetailTitle = ViewFinder.findViewById(rootView, id);
      if (tvDetailTitle == null) {
        break missingId;
      }

      id = IdRes.tv_title_bar;
      TextView tvTitleBar = ViewFinder.findViewById(rootView, id);
      if (tvTitleBar == null) {
        break missingId;
      }

      // The LinearLayout cast runs last, after every lookup has passed.
      return new FragmentMessageDetailBinding((LinearLayout) rootView, ivBack, tvDetailContent,
          tvDetailFooter, tvDetailTime, tvDetailTitle, tvTitleBar);
    }
    // The exception text carries the resource name of the first missing id in lookup order, for
    // example the name of tv_detail_time when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
