/*
 * Binds the follow fragment layout: a LinearLayout root with one RecyclerView under the
 * recyclerView id. Inflating through either overload and calling bind on an existing root both end
 * in the same lookup, which throws with the id's resource name when the RecyclerView is absent.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import res.IdRes;
import res.LayoutIds;
import util.ViewFinder;

public final class FragmentFollowBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RecyclerView recyclerView;

  /**
   * Private, so instances exist only after bind has found the RecyclerView.
   */
  private FragmentFollowBinding(LinearLayout rootView,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentFollowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentFollowBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attach stays false so inflate returns the layout root. The parent contributes only layout
    // params, and attaching separately needs it to be non-null.
    View root = inflater.inflate(LayoutIds.fragment_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentFollowBinding bind(View rootView) {
    // Looks up the required child; if it is missing, it is reported by its resource name.
    int id;
    missingId: {
      id = IdRes.recyclerView;
      RecyclerView recyclerView = ViewFinder.findOptionalViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentFollowBinding((LinearLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
