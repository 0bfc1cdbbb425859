/*
 * Binds a layout whose root is a single TextView, so there are no child lookups. bind casts the
 * root once and uses it both as the root and as the tag text field.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import res.LayoutIds;

public final class ItemLayerTagsBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Refers to the same object as rootView, so changes through either field affect the one tag
   * view.
   */
  @NonNull
  public final TextView tvItemLayerTag;

  private ItemLayerTagsBinding(@NonNull TextView rootView, @NonNull TextView tvItemLayerTag) {
    this.rootView = rootView;
    this.tvItemLayerTag = tvItemLayerTag;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayerTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayerTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the TextView root is returned; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(LayoutIds.item_layer_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayerTagsBinding bind(@NonNull View rootView) {
    // The only failure this bind reports itself is a null root; a root that is not a TextView
    // instead fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView tvItemLayerTag = (TextView) rootView;

    return new ItemLayerTagsBinding((TextView) rootView, tvItemLayerTag);
  }
}
