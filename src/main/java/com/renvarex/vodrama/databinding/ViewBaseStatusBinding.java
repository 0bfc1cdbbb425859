/*
 * Binds a FrameLayout status container that holds three included sub-layouts: an empty-data panel,
 * a loading panel and a network-error panel. bind finds the root of each include by id and passes
 * it to that sub-layout's own bind, so the result exposes nested bindings rather than plain views.
 * A missing include root is reported here. A missing view inside an include makes the nested bind
 * throw with that inner view's id.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import resources.IdRes;
import resources.LayoutIds;
import util.ViewFinder;

public final class ViewBaseStatusBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewEmptyDataBinding viewEmptyData;

  @NonNull
  public final ViewLoadingBinding viewLoading;

  @NonNull
  public final ViewNetworkErrorBinding viewNetworkError;

  private ViewBaseStatusBinding(@NonNull FrameLayout rootView,
      @NonNull ViewEmptyDataBinding viewEmptyData, @NonNull ViewLoadingBinding viewLoading,
      @NonNull ViewNetworkErrorBinding viewNetworkError) {
    this.rootView = rootView;
    this.viewEmptyData = viewEmptyData;
    this.viewLoading = viewLoading;
    this.viewNetworkError = viewNetworkError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBaseStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBaseStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same attach pattern as the sibling bindings: the parent gives layout parameters only, and
    // addView attaches the root when asked, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.view_base_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBaseStatusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Includes are resolved in the order empty data, loading, network error. If a later include
      // is missing, the nested bindings already built are dropped, because the block is left
      // before the constructor runs.
      id = IdRes.view_empty_data;
      View viewEmptyData = ViewFinder.findChildView(rootView, id);
      if (viewEmptyData == null) {
        break missingId;
      }
      ViewEmptyDataBinding binding_viewEmptyData = ViewEmptyDataBinding.bind(viewEmptyData);

      id = IdRes.view_loading;
      View viewLoading = ViewFinder.findChildView(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }
      ViewLoadingBinding binding_viewLoading = ViewLoadingBinding.bind(viewLoading);

      id = IdRes.view_network_error;
      View viewNetworkError = ViewFinder.findChildView(rootView, id);
      if (viewNetworkError == null) {
        break missingId;
      }
      ViewNetworkErrorBinding binding_viewNetworkError = ViewNetworkErrorBinding.bind(viewNetworkError);

      return new ViewBaseStatusBinding((FrameLayout) rootView, binding_viewEmptyData,
          binding_viewLoading, binding_viewNetworkError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
