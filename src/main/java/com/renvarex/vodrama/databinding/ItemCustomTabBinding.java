/*
 * Wraps the item_custom_tab layout, whose required views are a root LinearLayout with an ImageView
 * and a TextView. bind looks them up and builds the binding, and the inflate overloads inflate the
 * layout and pass its root to bind.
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

import androidx.viewbinding.ViewBinding;

import res.IdRes;
import res.LayoutIds;

import util.ViewFinder;

public final class ItemCustomTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRankIcon;

  @NonNull
  public final TextView tvTabTitle;

  private ItemCustomTabBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRankIcon,
      @NonNull TextView tvTabTitle) {
    this.rootView = rootView;
    this.ivRankIcon = ivRankIcon;
    this.tvTabTitle = tvTabTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the result is the tab's own root; any attaching is done by
    // addView.
    View root = inflater.inflate(LayoutIds.item_custom_tab, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomTabBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // iv_rank_icon is checked before tv_tab_title, so with both absent the exception names
    // iv_rank_icon.
    missingId: {
      id = IdRes.iv_rank_icon;
      ImageView ivRankIcon = (ImageView) ViewFinder.findView(rootView, id);
      if (ivRankIcon == null) {
        break missingId;
      }

      id = IdRes.tv_tab_title;
      TextView tvTabTitle = (TextView) ViewFinder.findView(rootView, id);
      if (tvTabTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ItemCustomTabBinding((LinearLayout) rootView, ivRankIcon, tvTabTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
