/*
 * Wraps the views of the fragment_new_rec layout in one object. Both inflate overloads build the
 * view tree and pass it to bind, which looks up seven required child views by id and hands them to
 * the private constructor together with the root. Because every path ends in bind, a layout that
 * lacks any of these views fails there with a NullPointerException naming the id, rather than
 * later when the view is first used.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import res.IdRes;
import res.LayoutIds;
import util.ViewFinder;

public final class FragmentNewRecBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group groupSearch;

  @NonNull
  public final AppCompatImageView ivSearch;

  @NonNull
  public final ShapeableImageView ivSearchBg;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvTitle;

  private FragmentNewRecBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupSearch,
      @NonNull AppCompatImageView ivSearch, @NonNull ShapeableImageView ivSearchBg,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView tvSearch, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.groupSearch = groupSearch;
    this.ivSearch = ivSearch;
    this.ivSearchBg = ivSearchBg;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvSearch = tvSearch;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewRecBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params resolved against a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewRecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added afterwards, so the returned root is the
    // layout's own view rather than the parent that inflate returns when attaching. The parent
    // must be non-null whenever attachToParent is true, since addView is called on it.
    View root = inflater.inflate(LayoutIds.fragment_new_rec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewRecBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = IdRes.group_search;
      // A null result counts as missing. The break skips every later lookup and leaves id set to
      // the lookup that failed.
      Group groupSearch = (Group) ViewFinder.findChildViewById(rootView, id);
      if (groupSearch == null) {
        break missingId;
      }

      id = IdRes.iv_search;
      AppCompatImageView ivSearch = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = IdRes.iv_search_bg;
      ShapeableImageView ivSearchBg = (ShapeableImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivSearchBg == null) {
        break missingId;
      }

      id = IdRes.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = IdRes.refresh_layout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = IdRes.tv_search;
      TextView tvSearch = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = IdRes.tv_title;
      TextView tvTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root itself is cast, so bind expects the layout's top view to be a ConstraintLayout.
      // Any other root type throws ClassCastException here, after all seven lookups have passed.
      return new FragmentNewRecBinding((ConstraintLayout) rootView, groupSearch, ivSearch,
          ivSearchBg, recyclerView, refreshLayout, tvSearch, tvTitle);
    }
    // Reached only through a break. For example, if group_search and iv_search are found but
    // iv_search_bg is not, id still holds IdRes.iv_search_bg, and that resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
