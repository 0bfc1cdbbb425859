/*
 * Binds the layer_speed_tips layout, a FrameLayout root containing one required TextView found by
 * the tv_speed_tip ID.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import res.IdRes;
import res.LayoutIds;
import util.ViewFinder;

public final class LayerSpeedTipsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvSpeedTip;

  private LayerSpeedTipsBinding(@NonNull FrameLayout rootView, @NonNull TextView tvSpeedTip) {
    this.rootView = rootView;
    this.tvSpeedTip = tvSpeedTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayerSpeedTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayerSpeedTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attachToParent is true, and addView is called only
    // afterwards, so bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(LayoutIds.layer_speed_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayerSpeedTipsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = IdRes.tv_speed_tip;
      TextView tvSpeedTip = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvSpeedTip == null) {
        break missingId;
      }

      // Reaching this return means the required child was found, so the binding never holds a null
      // view.
      return new LayerSpeedTipsBinding((FrameLayout) rootView, tvSpeedTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
