/*
 * Binds the fragment_binge layout, which has a ConstraintLayout root and a single required
 * TextView. inflate creates the tree and bind finds the TextView by id, throwing an exception with
 * its resource name if it is absent.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import res.IdRes;
import res.LayoutIds;
import util.ViewFinder;

public final class FragmentBingeBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView tvContent;

  private FragmentBingeBinding(ConstraintLayout rootView, TextView tvContent) {
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentBingeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentBingeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only gives layout params; a true attachToParent needs a
    // non-null parent for addView.
    View root = inflater.inflate(LayoutIds.fragment_binge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentBingeBinding bind(View rootView) {
    int id;
    missingId: {
      // The only lookup, so a failed binding always reports tv_content.
      id = IdRes.tv_content;
      TextView tvContent = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after the child is found.
      return new FragmentBingeBinding((ConstraintLayout) rootView, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
