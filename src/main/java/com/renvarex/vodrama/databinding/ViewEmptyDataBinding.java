/*
 * Binds the empty-data layout: a LinearLayout root and one description TextView inside it. inflate
 * builds the view tree and bind wraps it, throwing a NullPointerException that names the text
 * view's id if it cannot be found.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import resources.IdRes;
import resources.LayoutIds;
import util.ViewFinder;

public final class ViewEmptyDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, since bind casts the root instead of finding a child.
   */
  @NonNull
  public final LinearLayout layoutEmptyData;

  @NonNull
  public final TextView tvEmptyDes;

  private ViewEmptyDataBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutEmptyData, @NonNull TextView tvEmptyDes) {
    this.rootView = rootView;
    this.layoutEmptyData = layoutEmptyData;
    this.tvEmptyDes = tvEmptyDes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptyDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptyDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.view_empty_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptyDataBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before the lookup, so a root that is not a LinearLayout fails with
      // ClassCastException rather than the missing-view message.
      LinearLayout layoutEmptyData = (LinearLayout) rootView;

      id = IdRes.tv_empty_des;
      TextView tvEmptyDes = (TextView) ViewFinder.findChildView(rootView, id);
      if (tvEmptyDes == null) {
        break missingId;
      }

      return new ViewEmptyDataBinding((LinearLayout) rootView, layoutEmptyData, tvEmptyDes);
    }
    // Reached only through break, with id holding tv_empty_des, the single view looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
