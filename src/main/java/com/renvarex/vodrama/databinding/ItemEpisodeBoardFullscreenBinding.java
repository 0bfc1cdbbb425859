/*
 * Binds the fullscreen episode board item layout, a RatioFrameLayout root holding an index label,
 * a lock image, a Lottie animation view and a vip flag label, to typed final fields. Either
 * inflate overload creates the root and hands it to bind. bind looks the children up in a fixed
 * order and builds the binding only after all four are found. A missing child is reported by its
 * resource name through a NullPointerException.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.playerkit.player.playback.widgets.RatioFrameLayout;

import res.IdRes;
import res.LayoutIds;
import util.ViewFinder;

public final class ItemEpisodeBoardFullscreenBinding implements ViewBinding {
  @NonNull
  private final RatioFrameLayout rootView;

  @NonNull
  public final TextView indexView;

  /**
   * Declared as AppCompatImageView, so bind requires the view with id lockView in this layout to
   * be that class or a subclass; a plain ImageView there would fail the cast.
   */
  @NonNull
  public final AppCompatImageView lockView;

  @NonNull
  public final LottieAnimationView playingView;

  @NonNull
  public final TextView vipFlag;

  private ItemEpisodeBoardFullscreenBinding(@NonNull RatioFrameLayout rootView,
      @NonNull TextView indexView, @NonNull AppCompatImageView lockView,
      @NonNull LottieAnimationView playingView, @NonNull TextView vipFlag) {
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
  public static ItemEpisodeBoardFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment, so no parent layout params are
    // applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEpisodeBoardFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, comes back; when
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(LayoutIds.item_episode_board_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpisodeBoardFullscreenBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up id so that a missing view can be reported by name.
    int id;
    // On any null lookup the break skips the constructor call. For example, with indexView and
    // lockView present but playingView absent, id holds IdRes.playingView when control reaches the
    // throw.
    missingId: {
      id = IdRes.indexView;
      TextView indexView = (TextView) ViewFinder.findView(rootView, id);
      if (indexView == null) {
        break missingId;
      }

      id = IdRes.lockView;
      AppCompatImageView lockView = (AppCompatImageView) ViewFinder.findView(rootView, id);
      if (lockView == null) {
        break missingId;
      }

      id = IdRes.playingView;
      LottieAnimationView playingView = (LottieAnimationView) ViewFinder.findView(rootView, id);
      if (playingView == null) {
        break missingId;
      }

      id = IdRes.vip_flag;
      TextView vipFlag = (TextView) ViewFinder.findView(rootView, id);
      if (vipFlag == null) {
        break missingId;
      }

      // Requires the layout root to be a RatioFrameLayout; otherwise the cast throws
      // ClassCastException.
      return new ItemEpisodeBoardFullscreenBinding((RatioFrameLayout) rootView, indexView, lockView,
          playingView, vipFlag);
    }
    // id here always names the lookup that returned null, since each break follows the assignment
    // of its own id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
