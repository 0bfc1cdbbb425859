/*
 * Binds the recommendation record item layout, a FrameLayout root with a drama image, a play icon
 * over its own background image, and labels for episode, name and play text, to typed fields.
 * inflate creates the root and delegates to bind. bind resolves the six children by id in a fixed
 * order and constructs the binding only when all are present. If any id is missing, it throws a
 * NullPointerException naming the first missing one, so no partial binding escapes.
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

import com.google.android.material.imageview.ShapeableImageView;

import res.IdRes;
import res.LayoutIds;
import util.ViewFinder;

public final class ItemNewRecRecordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * ivDramaRecordImg and ivDramaRecordPlayBg share the ShapeableImageView type and are told apart
   * only by their ids in bind.
   */
  @NonNull
  public final ShapeableImageView ivDramaRecordImg;

  @NonNull
  public final AppCompatImageView ivDramaRecordPlay;

  @NonNull
  public final ShapeableImageView ivDramaRecordPlayBg;

  @NonNull
  public final TextView tvDramaEpisode;

  @NonNull
  public final TextView tvDramaName;

  @NonNull
  public final TextView tvDramaPlay;

  /**
   * Of the six child parameters, two are ShapeableImageView and three are TextView. Their order
   * must match the call in bind, because a swap between same-typed ones compiles and silently
   * binds the wrong view.
   */
  private ItemNewRecRecordBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeableImageView ivDramaRecordImg,
      @NonNull AppCompatImageView ivDramaRecordPlay,
      @NonNull ShapeableImageView ivDramaRecordPlayBg, @NonNull TextView tvDramaEpisode,
      @NonNull TextView tvDramaName, @NonNull TextView tvDramaPlay) {
    this.rootView = rootView;
    this.ivDramaRecordImg = ivDramaRecordImg;
    this.ivDramaRecordPlay = ivDramaRecordPlay;
    this.ivDramaRecordPlayBg = ivDramaRecordPlayBg;
    this.tvDramaEpisode = tvDramaEpisode;
    this.tvDramaName = tvDramaName;
    this.tvDramaPlay = tvDramaPlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewRecRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewRecRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the FrameLayout root is what comes back; when attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(LayoutIds.item_new_rec_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewRecRecordBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up id so that a missing view can be reported by name.
    int id;
    // Lookups go iv_drama_record_img, iv_drama_record_play, iv_drama_record_play_bg,
    // tv_drama_episode, tv_drama_name, tv_drama_play. If only iv_drama_record_play_bg is absent,
    // the break fires on the third lookup with id set to it, and the three text views are never
    // looked up.
    missingId: {
      id = IdRes.iv_drama_record_img;
      ShapeableImageView ivDramaRecordImg = (ShapeableImageView) ViewFinder.findView(rootView, id);
      if (ivDramaRecordImg == null) {
        break missingId;
      }

      id = IdRes.iv_drama_record_play;
      // Requires an AppCompatImageView at this id; another class fails the cast with
      // ClassCastException instead of the missing-view error.
      AppCompatImageView ivDramaRecordPlay = (AppCompatImageView) ViewFinder.findView(rootView, id);
      if (ivDramaRecordPlay == null) {
        break missingId;
      }

      id = IdRes.iv_drama_record_play_bg;
      ShapeableImageView ivDramaRecordPlayBg = (ShapeableImageView) ViewFinder.findView(rootView, id);
      if (ivDramaRecordPlayBg == null) {
        break missingId;
      }

      id = IdRes.tv_drama_episode;
      TextView tvDramaEpisode = (TextView) ViewFinder.findView(rootView, id);
      if (tvDramaEpisode == null) {
        break missingId;
      }

      id = IdRes.tv_drama_name;
      TextView tvDramaName = (TextView) ViewFinder.findView(rootView, id);
      if (tvDramaName == null) {
        break missingId;
      }

      id = IdRes.tv_drama_play;
      TextView tvDramaPlay = (TextView) ViewFinder.findView(rootView, id);
      if (tvDramaPlay == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new ItemNewRecRecordBinding((FrameLayout) rootView, ivDramaRecordImg,
          ivDramaRecordPlay, ivDramaRecordPlayBg, tvDramaEpisode, tvDramaName, tvDramaPlay);
    }
    // Runs only after a break, with id naming the first lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
