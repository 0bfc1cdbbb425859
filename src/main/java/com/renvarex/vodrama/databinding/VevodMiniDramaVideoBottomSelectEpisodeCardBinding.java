/*
 * Binds the vevod_mini_drama_video_bottom_select_episode_card layout, whose RelativeLayout root
 * doubles as the card container field. bind finds the arrow view, reuses the root as the card,
 * then finds the description text. A missing child stops it with a NullPointerException naming
 * that ID.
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

import res.IdRes;
import res.LayoutIds;
import util.ViewFinder;

public final class VevodMiniDramaVideoBottomSelectEpisodeCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View arrow;

  /**
   * Refers to the same object as rootView, so changes through either reference affect one view.
   */
  @NonNull
  public final RelativeLayout bottomBarCardSelectEpisode;

  @NonNull
  public final TextView selectEpisodeDesc;

  private VevodMiniDramaVideoBottomSelectEpisodeCardBinding(@NonNull RelativeLayout rootView,
      @NonNull View arrow, @NonNull RelativeLayout bottomBarCardSelectEpisode,
      @NonNull TextView selectEpisodeDesc) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.bottomBarCardSelectEpisode = bottomBarCardSelectEpisode;
    this.selectEpisodeDesc = selectEpisodeDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VevodMiniDramaVideoBottomSelectEpisodeCardBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VevodMiniDramaVideoBottomSelectEpisodeCardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.vevod_mini_drama_video_bottom_select_episode_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VevodMiniDramaVideoBottomSelectEpisodeCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = IdRes.arrow;
      // Kept as a plain View with no cast, so only the absence of the arrow ID can fail this step.
      View arrow = ViewFinder.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      // The card is the root itself. This cast runs before the description lookup, so a root that
      // is not a RelativeLayout throws ClassCastException before the description is checked.
      RelativeLayout bottomBarCardSelectEpisode = (RelativeLayout) rootView;

      id = IdRes.selectEpisodeDesc;
      TextView selectEpisodeDesc = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (selectEpisodeDesc == null) {
        break missingId;
      }

      return new VevodMiniDramaVideoBottomSelectEpisodeCardBinding((RelativeLayout) rootView, arrow,
          bottomBarCardSelectEpisode, selectEpisodeDesc);
    }
    // id still holds the last ID tried, either arrow or selectEpisodeDesc, because the root cast
    // never changes it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
