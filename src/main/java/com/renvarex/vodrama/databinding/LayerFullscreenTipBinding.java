/*
 * Wraps the layer_fullscreen_tip layout, a FrameLayout root with a single required TextView.
 * inflate builds the view tree and hands it to bind, which succeeds only when the tv_full_screen
 * child is found.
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

public final class LayerFullscreenTipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvFullScreen;

  private LayerFullscreenTipBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvFullScreen) {
    this.rootView = rootView;
    this.tvFullScreen = tvFullScreen;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayerFullscreenTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayerFullscreenTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.layer_fullscreen_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayerFullscreenTipBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID being looked up, so breaking out of the block lets the code below report
    // exactly which view was absent.
    missingId: {
      id = IdRes.tv_full_screen;
      TextView tvFullScreen = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvFullScreen == null) {
        break missingId;
      }

      return new LayerFullscreenTipBinding((FrameLayout) rootView, tvFullScreen);
    }
    // getResourceName turns the numeric ID into its resource name, so the message shows the
    // layout's ID name rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
