/*
 * Binds the layer_select_episode layout, whose FrameLayout root also serves as the bottom-area
 * container. inflate creates the tree and passes it to bind, which checks three children in order:
 * the clear-screen frame, its image and the all-series text. The first absent one ends the bind
 * with a NullPointerException naming its ID.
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

import androidx.viewbinding.ViewBinding;

import res.IdRes;
import res.LayoutIds;
import util.ViewFinder;

public final class LayerSelectEpisodeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, so getRoot and this field are two names for one view.
   */
  @NonNull
  public final FrameLayout flLayer2BottomArea;

  @NonNull
  public final FrameLayout flLayer2ClearScreen;

  @NonNull
  public final AppCompatImageView ivLayer2ClearScreen;

  @NonNull
  public final TextView tvLayer2AllSeries;

  private LayerSelectEpisodeBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flLayer2BottomArea, @NonNull FrameLayout flLayer2ClearScreen,
      @NonNull AppCompatImageView ivLayer2ClearScreen, @NonNull TextView tvLayer2AllSeries) {
    this.rootView = rootView;
    this.flLayer2BottomArea = flLayer2BottomArea;
    this.flLayer2ClearScreen = flLayer2ClearScreen;
    this.ivLayer2ClearScreen = ivLayer2ClearScreen;
    this.tvLayer2AllSeries = tvLayer2AllSeries;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayerSelectEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayerSelectEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.layer_select_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayerSelectEpisodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The bottom area is the root itself, so it needs no lookup and can never be reported
      // missing; this cast throws ClassCastException first if the root is not a FrameLayout.
      FrameLayout flLayer2BottomArea = (FrameLayout) rootView;

      id = IdRes.fl_layer2_clearScreen;
      FrameLayout flLayer2ClearScreen = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
      if (flLayer2ClearScreen == null) {
        break missingId;
      }

      // Lookups run in field order. If both the frame and the image were absent, only the frame's
      // ID appears in the error, because the block exits on the first failure.
      id = IdRes.iv_layer2_clearScreen;
      AppCompatImageView ivLayer2ClearScreen = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivLayer2ClearScreen == null) {
        break missingId;
      }

      id = IdRes.tv_layer2_all_series;
      TextView tvLayer2AllSeries = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvLayer2AllSeries == null) {
        break missingId;
      }

      return new LayerSelectEpisodeBinding((FrameLayout) rootView, flLayer2BottomArea,
          flLayer2ClearScreen, ivLayer2ClearScreen, tvLayer2AllSeries);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
