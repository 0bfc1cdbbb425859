/*
 * Holds typed references to nine child views of the history layout, plus its FrameLayout root.
 * Among them are a RecyclerView, two LinearLayouts, an AppCompatImageView and five TextViews.
 * Either inflate overload inflates the layout and passes the root to bind. bind looks up each
 * child in a fixed order, stops with a NullPointerException naming the first absent id, and
 * otherwise builds the binding. The fields are final, so a binding keeps pointing at the tree it
 * was bound to.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import res.IdRes;
import res.LayoutIds;
import util.ViewFinder;

public final class FragmentHistoryBinding implements ViewBinding {
  /**
   * Comes from bind's cast of the given root to FrameLayout. A root of another class throws
   * ClassCastException after all nine children resolve.
   */
  private final FrameLayout rootView;

  public final TextView btnCustomService;

  public final TextView btnNetRetry;

  public final TextView btnRetry;

  public final AppCompatImageView ivError;

  public final LinearLayout layoutEmptyData;

  public final LinearLayout layoutNoNetwork;

  public final RecyclerView recyclerView;

  public final TextView tvEmptyDes;

  public final TextView tvErrorMsg;

  /**
   * Private, so every instance comes from bind, which has rejected a null result for each of the
   * nine children.
   */
  private FragmentHistoryBinding(FrameLayout rootView,
      TextView btnCustomService, TextView btnNetRetry,
      TextView btnRetry, AppCompatImageView ivError,
      LinearLayout layoutEmptyData, LinearLayout layoutNoNetwork,
      RecyclerView recyclerView, TextView tvEmptyDes,
      TextView tvErrorMsg) {
    this.rootView = rootView;
    this.btnCustomService = btnCustomService;
    this.btnNetRetry = btnNetRetry;
    this.btnRetry = btnRetry;
    this.ivError = ivError;
    this.layoutEmptyData = layoutEmptyData;
    this.layoutNoNetwork = layoutNoNetwork;
    this.recyclerView = recyclerView;
    this.tvEmptyDes = tvEmptyDes;
    this.tvErrorMsg = tvErrorMsg;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentHistoryBinding inflate(LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root gets no container layout params and
    // is not attached.
    return inflate(inflater, null, false);
  }

  public static FragmentHistoryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false so the returned view is the layout root that bind
    // expects. The parent, if given, only supplies layout params. attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(LayoutIds.fragment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentHistoryBinding bind(View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // id changes before each lookup, so on break it names the failing view. For example, if the
    // three TextViews and iv_error resolve but layout_empty_data does not, id holds
    // IdRes.layout_empty_data, and the remaining four lookups are skipped.
    missingId: {
      id = IdRes.btn_custom_service;
      TextView btnCustomService = ViewFinder.findOptionalViewById(rootView, id);
      if (btnCustomService == null) {
        break missingId;
      }

      id = IdRes.btn_net_retry;
      TextView btnNetRetry = ViewFinder.findOptionalViewById(rootView, id);
      if (btnNetRetry == null) {
        break missingId;
      }

      id = IdRes.btn_retry;
      TextView btnRetry = ViewFinder.findOptionalViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = IdRes.iv_error;
      AppCompatImageView ivError = ViewFinder.findOptionalViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = IdRes.layout_empty_data;
      LinearLayout layoutEmptyData = ViewFinder.findOptionalViewById(rootView, id);
      if (layoutEmptyData == null) {
        break missingId;
      }

      id = IdRes.layout_no_network;
      LinearLayout layoutNoNetwork = ViewFinder.findOptionalViewById(rootView, id);
      if (layoutNoNetwork == null) {
        break missingId;
      }

      // Looks up the same recyclerView id as the follow binding, not the recycler_view id used by
      // the first fragment binding.
      id = IdRes.recyclerView;
      RecyclerView recyclerView = ViewFinder.findOptionalViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = IdRes.tv_empty_des;
      TextView tvEmptyDes = ViewFinder.findOptionalViewById(rootView, id);
      if (tvEmptyDes == null) {
        break missingId;
      }

      id = IdRes.tv_error_msg;
      TextView tvErrorMsg = ViewFinder.findOptionalViewById(rootView, id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null views.
      return new FragmentHistoryBinding((FrameLayout) rootView, btnCustomService, btnNetRetry,
          btnRetry, ivError, layoutEmptyData, layoutNoNetwork, recyclerView, tvEmptyDes,
          tvErrorMsg);
    }
    // Turns the numeric id from the last assignment into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
