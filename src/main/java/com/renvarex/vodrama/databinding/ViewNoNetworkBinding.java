/*
 * Binds the no-network layout: a LinearLayout root holding a settings-button TextView and a
 * message TextView. bind finds the button, aliases the root as layoutNoNetwork, then finds the
 * message. It throws a NullPointerException naming the first id not found.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import resources.IdRes;
import resources.LayoutIds;
import util.ViewFinder;

public final class ViewNoNetworkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnOpenNetworkSettings;

  /**
   * Same object as rootView, set by casting the root in bind.
   */
  @NonNull
  public final LinearLayout layoutNoNetwork;

  @NonNull
  public final TextView tvNoNetworkMsg;

  private ViewNoNetworkBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnOpenNetworkSettings, @NonNull LinearLayout layoutNoNetwork,
      @NonNull TextView tvNoNetworkMsg) {
    this.rootView = rootView;
    this.btnOpenNetworkSettings = btnOpenNetworkSettings;
    this.layoutNoNetwork = layoutNoNetwork;
    this.tvNoNetworkMsg = tvNoNetworkMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNoNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNoNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. addView does the attaching when asked,
    // which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.view_no_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNoNetworkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = IdRes.btn_open_network_settings;
      TextView btnOpenNetworkSettings = (TextView) ViewFinder.findChildView(rootView, id);
      if (btnOpenNetworkSettings == null) {
        break missingId;
      }

      // The cast sits between the two lookups. A root of another type therefore throws
      // ClassCastException only after the button is found, and a missing button is reported first.
      LinearLayout layoutNoNetwork = (LinearLayout) rootView;

      id = IdRes.tv_no_network_msg;
      TextView tvNoNetworkMsg = (TextView) ViewFinder.findChildView(rootView, id);
      if (tvNoNetworkMsg == null) {
        break missingId;
      }

      return new ViewNoNetworkBinding((LinearLayout) rootView, btnOpenNetworkSettings,
          layoutNoNetwork, tvNoNetworkMsg);
    }
    // Reached only by break. id then holds btn_open_network_settings or tv_no_network_msg,
    // whichever lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
