/*
 * Binds the play board layout: a FrameLayout root holding one RecyclerView. Either inflate
 * overload inflates the layout and hands the root to bind. bind finds the RecyclerView by id,
 * throws with its resource name if it is absent, and otherwise wraps both views.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import res.IdRes;
import res.LayoutIds;
import util.ViewFinder;

public final class FragmentDramaPlayBoardBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final RecyclerView rvEpisodesBoard;

  /**
   * Private, so instances come only from bind after the RecyclerView lookup succeeded.
   */
  private FragmentDramaPlayBoardBinding(FrameLayout rootView,
      RecyclerView rvEpisodesBoard) {
    this.rootView = rootView;
    this.rvEpisodesBoard = rvEpisodesBoard;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentDramaPlayBoardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentDramaPlayBoardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attach is false so the layout root comes back. The parent only supplies layout params, and a
    // true attachToParent requires a non-null parent.
    View root = inflater.inflate(LayoutIds.fragment_drama_play_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentDramaPlayBoardBinding bind(View rootView) {
    // Looks up the required child; if it is missing, it is reported by its resource name.
    int id;
    missingId: {
      id = IdRes.rv_episodes_board;
      RecyclerView rvEpisodesBoard = ViewFinder.findOptionalViewById(rootView, id);
      if (rvEpisodesBoard == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout. Any other class throws ClassCastException
      // here.
      return new FragmentDramaPlayBoardBinding((FrameLayout) rootView, rvEpisodesBoard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
