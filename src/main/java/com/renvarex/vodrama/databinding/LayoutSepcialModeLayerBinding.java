/*
 * Binds the layout_sepcial_mode_layer layout, a FrameLayout root with a title text and a
 * record-number text. Both inflate overloads end in bind. bind finds the two TextViews by ID in
 * that order and throws a NullPointerException carrying the resource name of whichever one is
 * missing first.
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

public final class LayoutSepcialModeLayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvLayer1Title;

  /**
   * Like every field here, it is final and non-null and is set once by the private constructor.
   */
  @NonNull
  public final TextView tvRecordNumber;

  private LayoutSepcialModeLayerBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvLayer1Title, @NonNull TextView tvRecordNumber) {
    this.rootView = rootView;
    this.tvLayer1Title = tvLayer1Title;
    this.tvRecordNumber = tvRecordNumber;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSepcialModeLayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflate with no parent and no attaching; the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSepcialModeLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.layout_sepcial_mode_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSepcialModeLayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = IdRes.tv_layer1_title;
      TextView tvLayer1Title = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvLayer1Title == null) {
        break missingId;
      }

      // Assigning id before each lookup is what lets the shared error path below report this ID
      // when the record-number view is absent.
      id = IdRes.tv_record_number;
      TextView tvRecordNumber = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvRecordNumber == null) {
        break missingId;
      }

      return new LayoutSepcialModeLayerBinding((FrameLayout) rootView, tvLayer1Title,
          tvRecordNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
