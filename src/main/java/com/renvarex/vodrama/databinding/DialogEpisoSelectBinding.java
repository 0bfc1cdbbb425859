/*
 * Binds the episode selection dialog layout, whose views split into required ones and four
 * optional ones that may be absent from the inflated layout. bind looks up required views with the
 * usual break-on-null pattern but stores optional ones as they come back, so those fields can be
 * null and callers must check them. Unlike the other bindings beside it, the root is kept as a
 * plain View with no cast, so bind accepts any root type. inflate feeds bind the freshly inflated
 * layout root, or bind can be called on an existing root.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

import res.IdRes;
import res.LayoutIds;
import util.ViewFinder;

public final class DialogEpisoSelectBinding implements ViewBinding {
  /**
   * Typed as View because bind does not cast the root, so getRoot returns it without narrowing.
   */
  @NonNull
  private final View rootView;

  /**
   * May be null, because bind does not require it, so callers must null-check before use. The same
   * holds for dimBg, rlRoot and spaceStatus.
   */
  @Nullable
  public final RelativeLayout bottomSheet;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView continuePlay;

  @NonNull
  public final CardView cvDialogEpisode;

  @Nullable
  public final View dimBg;

  @NonNull
  public final LinearLayout flCollect;

  @NonNull
  public final View indicatorTop;

  @NonNull
  public final AppCompatImageView ivCollect;

  @NonNull
  public final ImageView ivDialogEpisode;

  @NonNull
  public final RecyclerView recyclerview;

  @Nullable
  public final RelativeLayout rlRoot;

  @Nullable
  public final Space spaceStatus;

  @NonNull
  public final TabLayout tbDialogEpisodeTab;

  @NonNull
  public final FrameLayout toolbarArea;

  @NonNull
  public final TextView tvCollect;

  @NonNull
  public final TextView tvDialogEpisodeDes;

  @NonNull
  public final TextView tvDialogEpisodeTitle;

  private DialogEpisoSelectBinding(@NonNull View rootView, @Nullable RelativeLayout bottomSheet,
      @NonNull ImageView close, @NonNull TextView continuePlay, @NonNull CardView cvDialogEpisode,
      @Nullable View dimBg, @NonNull LinearLayout flCollect, @NonNull View indicatorTop,
      @NonNull AppCompatImageView ivCollect, @NonNull ImageView ivDialogEpisode,
      @NonNull RecyclerView recyclerview, @Nullable RelativeLayout rlRoot,
      @Nullable Space spaceStatus, @NonNull TabLayout tbDialogEpisodeTab,
      @NonNull FrameLayout toolbarArea, @NonNull TextView tvCollect,
      @NonNull TextView tvDialogEpisodeDes, @NonNull TextView tvDialogEpisodeTitle) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.close = close;
    this.continuePlay = continuePlay;
    this.cvDialogEpisode = cvDialogEpisode;
    this.dimBg = dimBg;
    this.flCollect = flCollect;
    this.indicatorTop = indicatorTop;
    this.ivCollect = ivCollect;
    this.ivDialogEpisode = ivDialogEpisode;
    this.recyclerview = recyclerview;
    this.rlRoot = rlRoot;
    this.spaceStatus = spaceStatus;
    this.tbDialogEpisodeTab = tbDialogEpisodeTab;
    this.toolbarArea = toolbarArea;
    this.tvCollect = tvCollect;
    this.tvDialogEpisodeDes = tvDialogEpisodeDes;
    this.tvDialogEpisodeTitle = tvDialogEpisodeTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEpisoSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEpisoSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind gets the layout root. Passing attachToParent true with a null
    // parent throws on the addView call.
    View root = inflater.inflate(LayoutIds.dialog_episo_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEpisoSelectBinding bind(@NonNull View rootView) {
    // Looks up each view in turn; a missing required view breaks out with its id.
    // bottom_sheet, dim_bg, rl_root and space_status are optional and may be null.
    int id;
    missingId: {
      // Optional lookup, made without setting id and without a break, so a null result just
      // becomes a null field. It runs before id is first assigned. That is allowed because no
      // break can happen before the next assignment.
      RelativeLayout bottomSheet = ViewFinder.findChildViewById(rootView, IdRes.bottom_sheet);

      id = IdRes.close;
      ImageView close = ViewFinder.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = IdRes.continue_play;
      TextView continuePlay = ViewFinder.findChildViewById(rootView, id);
      if (continuePlay == null) {
        break missingId;
      }

      id = IdRes.cv_dialog_episode;
      CardView cvDialogEpisode = ViewFinder.findChildViewById(rootView, id);
      if (cvDialogEpisode == null) {
        break missingId;
      }

      // Also optional, so a missing dim_bg never triggers the exception. id keeps the
      // cv_dialog_episode value, which does no harm because fl_collect reassigns it before the
      // next possible break.
      View dimBg = ViewFinder.findChildViewById(rootView, IdRes.dim_bg);

      id = IdRes.fl_collect;
      LinearLayout flCollect = ViewFinder.findChildViewById(rootView, id);
      if (flCollect == null) {
        break missingId;
      }

      id = IdRes.indicator_top;
      // Required even though it is typed as a plain View. A null here aborts like any other
      // required lookup.
      View indicatorTop = ViewFinder.findChildViewById(rootView, id);
      if (indicatorTop == null) {
        break missingId;
      }

      id = IdRes.iv_collect;
      AppCompatImageView ivCollect = ViewFinder.findChildViewById(rootView, id);
      if (ivCollect == null) {
        break missingId;
      }

      id = IdRes.iv_dialog_episode;
      ImageView ivDialogEpisode = ViewFinder.findChildViewById(rootView, id);
      if (ivDialogEpisode == null) {
        break missingId;
      }

      id = IdRes.recyclerview;
      RecyclerView recyclerview = ViewFinder.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // rl_root and space_status are both optional, so a missing one only yields a null field.
      RelativeLayout rlRoot = ViewFinder.findChildViewById(rootView, IdRes.rl_root);

      Space spaceStatus = ViewFinder.findChildViewById(rootView, IdRes.space_status);

      id = IdRes.tb_dialog_episode_tab;
      TabLayout tbDialogEpisodeTab = ViewFinder.findChildViewById(rootView, id);
      if (tbDialogEpisodeTab == null) {
        break missingId;
      }

      id = IdRes.toolbar_area;
      FrameLayout toolbarArea = ViewFinder.findChildViewById(rootView, id);
      if (toolbarArea == null) {
        break missingId;
      }

      id = IdRes.tv_collect;
      TextView tvCollect = ViewFinder.findChildViewById(rootView, id);
      if (tvCollect == null) {
        break missingId;
      }

      id = IdRes.tv_dialog_episode_des;
      TextView tvDialogEpisodeDes = ViewFinder.findChildViewById(rootView, id);
      if (tvDialogEpisodeDes == null) {
        break missingId;
      }

      id = IdRes.tv_dialog_episode_title;
      TextView tvDialogEpisodeTitle = ViewFinder.findChildViewById(rootView, id);
      if (tvDialogEpisodeTitle == null) {
        break missingId;
      }

      // Passes rootView uncast, so only the child lookups can fail here, never the root's type.
      return new DialogEpisoSelectBinding(rootView, bottomSheet, close, continuePlay, cvDialogEpisode, dimBg, flCollect, indicatorTop, ivCollect, ivDialogEpisode, recyclerview, rlRoot, spaceStatus, tbDialogEpisodeTab, toolbarArea, tvCollect, tvDialogEpisodeDes, tvDialogEpisodeTitle);
    }
    // Optional lookups never set id, so only a break reaches here and id always names a required
    // view. For example, it names tv_collect when that is the first required view missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
