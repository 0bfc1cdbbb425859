/*
 * Binds the dark network-error layout, which uses the same ids and view types as the light one: a
 * LinearLayout root with two text buttons, an error image and a message TextView. bind resolves
 * them in the same order and reports the first one missing. layoutNoNetwork is the root itself.
 * Only the inflated layout resource differs, so the field names match, though the two classes
 * share no type besides ViewBinding.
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

import resources.IdRes;
import resources.LayoutIds;
import util.ViewFinder;

public final class ViewNetworkErrorDarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCustomService;

  @NonNull
  public final TextView btnRetry;

  @NonNull
  public final AppCompatImageView ivError;

  @NonNull
  public final LinearLayout layoutNoNetwork;

  @NonNull
  public final TextView tvErrorMsg;

  private ViewNetworkErrorDarkBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCustomService, @NonNull TextView btnRetry,
      @NonNull AppCompatImageView ivError, @NonNull LinearLayout layoutNoNetwork,
      @NonNull TextView tvErrorMsg) {
    this.rootView = rootView;
    this.btnCustomService = btnCustomService;
    this.btnRetry = btnRetry;
    this.ivError = ivError;
    this.layoutNoNetwork = layoutNoNetwork;
    this.tvErrorMsg = tvErrorMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNetworkErrorDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNetworkErrorDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates view_network_error_dark with the parent used only for layout parameters. addView
    // attaches when requested, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.view_network_error_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNetworkErrorDarkBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup. A null result breaks out with id naming that view, so
    // later views are never searched.
    missingId: {
      id = IdRes.btn_custom_service;
      TextView btnCustomService = (TextView) ViewFinder.findChildView(rootView, id);
      if (btnCustomService == null) {
        break missingId;
      }

      id = IdRes.btn_retry;
      TextView btnRetry = (TextView) ViewFinder.findChildView(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = IdRes.iv_error;
      AppCompatImageView ivError = (AppCompatImageView) ViewFinder.findChildView(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      // The root is cast again for the alias field. There is no id lookup here, so this step never
      // triggers the missing-view path.
      LinearLayout layoutNoNetwork = (LinearLayout) rootView;

      id = IdRes.tv_error_msg;
      TextView tvErrorMsg = (TextView) ViewFinder.findChildView(rootView, id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      return new ViewNetworkErrorDarkBinding((LinearLayout) rootView, btnCustomService, btnRetry,
          ivError, layoutNoNetwork, tvErrorMsg);
    }
    // getResourceName yields a package:type/entry name for the message and throws
    // Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
