/*
 * Binds the episode board item layout, whose root is a RatioFrameLayout, to typed fields for an
 * index label, a lock image, a Lottie animation view and a vip flag label. inflate produces the
 * root and delegates to bind. bind resolves the four children by id in order and stops at the
 * first one missing, so every binding it returns has all four fields non-null.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.playerkit.player.playback.widgets.RatioFrameLayout;

import res.IdRes;
import res.LayoutIds;
import util.ViewFinder;

public final class ItemEpisodeBoardBinding implements ViewBinding {
  /**
   * getRoot returns this as a RatioFrameLayout, so callers get the concrete root type without
   * casting.
   */
  @NonNull
  private final RatioFrameLayout rootView;

  @NonNull
  public final TextView indexView;

  @NonNull
  public final ImageView lockView;

  @NonNull
  public final LottieAnimationView playingView;

  @NonNull
  public final TextView vipFlag;

  private ItemEpisodeBoardBinding(@NonNull RatioFrameLayout rootView, @NonNull TextView indexView,
      @NonNull ImageView lockView, @NonNull LottieAnimationView playingView,
      @NonNull TextView vipFlag) {
    this.rootView = rootView;
    this.indexView = indexView;
    this.lockView = lockView;
    this.playingView = playingView;
    this.vipFlag = vipFlag;
  }

  @Override
  @NonNull
  public RatioFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpisodeBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEpisodeBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the call returns the layout root; attaching happens manually below,
    // and then parent must not be null.
    View root = inflater.inflate(LayoutIds.item_episode_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpisodeBoardBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up id so that a missing view can be reported by name.
    int id;
    // Lookups run indexView, lockView, playingView, then vip_flag. If lockView is the first one
    // absent, id still equals IdRes.lockView when the break happens, and that name ends up in the
    // exception.
    missingId: {
      id = IdRes.indexView;
      TextView indexView = (TextView) ViewFinder.findView(rootView, id);
      if (indexView == null) {
        break missingId;
      }

      id = IdRes.lockView;
      ImageView lockView = (ImageView) ViewFinder.findView(rootView, id);
      if (lockView == null) {
        break missingId;
      }

      id = IdRes.playingView;
      // The cast needs a LottieAnimationView at this id; any other class fails with
      // ClassCastException instead of the missing-view message.
      LottieAnimationView playingView = (LottieAnimationView) ViewFinder.findView(rootView, id);
      if (playingView == null) {
        break missingId;
      }

      id = IdRes.vip_flag;
      TextView vipFlag = (TextView) ViewFinder.findView(rootView, id);
      if (vipFlag == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout root is not a RatioFrameLayout.
      return new ItemEpisodeBoardBinding((RatioFrameLayout) rootView, indexView, lockView,
          playingView, vipFlag);
    }
    // Only reachable via break, with id naming the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
