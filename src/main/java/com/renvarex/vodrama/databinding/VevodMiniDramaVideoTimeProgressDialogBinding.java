/*
 * Binds the time progress dialog layout, whose RelativeLayout root holds three TextViews: the
 * current position, a divider and the duration. inflate creates the layout and hands its root to
 * bind. bind looks the three children up in order and throws, naming the first one not found.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import resources.IdRes;
import resources.LayoutIds;
import util.ViewFinder;

public final class VevodMiniDramaVideoTimeProgressDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView currentProgress;

  @NonNull
  public final TextView divider;

  @NonNull
  public final TextView duration;

  private VevodMiniDramaVideoTimeProgressDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView currentProgress, @NonNull TextView divider, @NonNull TextView duration) {
    this.rootView = rootView;
    this.currentProgress = currentProgress;
    this.divider = divider;
    this.duration = duration;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VevodMiniDramaVideoTimeProgressDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VevodMiniDramaVideoTimeProgressDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout parameters. addView attaches the root
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.vevod_mini_drama_video_time_progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VevodMiniDramaVideoTimeProgressDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run currentProgress, divider, duration. For example, if both divider and duration
    // are absent, the message names divider, because the block is left at the first null and
    // duration is never searched.
    missingId: {
      id = IdRes.currentProgress;
      TextView currentProgress = (TextView) ViewFinder.findChildView(rootView, id);
      if (currentProgress == null) {
        break missingId;
      }

      id = IdRes.divider;
      TextView divider = (TextView) ViewFinder.findChildView(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = IdRes.duration;
      TextView duration = (TextView) ViewFinder.findChildView(rootView, id);
      if (duration == null) {
        break missingId;
      }

      return new VevodMiniDramaVideoTimeProgressDialogBinding((RelativeLayout) rootView,
          currentProgress, divider, duration);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
