package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import res.IdRes;
import res.LayoutIds;

import util.ViewFinder;

/**
 * View reference for the item_search_suggest layout. The single TextView is non-null in any
 * returned binding.
 */
public final class ItemSearchSuggestBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView tvSuggest;

  private ItemSearchSuggestBinding(LinearLayout rootView, TextView tvSuggest) {
    this.rootView = rootView;
    this.tvSuggest = tvSuggest;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemSearchSuggestBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemSearchSuggestBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only shapes LayoutParams. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(LayoutIds.item_search_suggest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * <p>Binds the provided {@link View} to a new {@link ItemSearchSuggestBinding} instance. Throws
   * {@link NullPointerException} if unable to find a needed child view.
   */
  public static ItemSearchSuggestBinding bind(View rootView) {
    // Leaving the block means the child view with the current id is missing.
    int id;
    missingId: {
      id = IdRes.tv_suggest;
      TextView tvSuggest = ViewFinder.findChildViewById(rootView, id);
      if (tvSuggest == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemSearchSuggestBinding((LinearLayout) rootView, tvSuggest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
