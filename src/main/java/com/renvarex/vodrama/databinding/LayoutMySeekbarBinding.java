/*
 * Binds the layout_my_seekbar layout, whose children are added straight into a caller-supplied
 * parent that then acts as the binding's root. There is no parent-less inflate here. bind looks up
 * a SeekBar and two TextViews inside whatever view it is given.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

import res.IdRes;
import res.LayoutIds;
import util.ViewFinder;

public final class LayoutMySeekbarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  private LayoutMySeekbarBinding(@NonNull View rootView, @NonNull SeekBar seekBar,
      @NonNull TextView text1, @NonNull TextView text2) {
    this.rootView = rootView;
    this.seekBar = seekBar;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMySeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check turns a null parent into a NullPointerException with the message parent
    // before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the inflated content to parent, so the parent, not the
    // inflated view, is what bind must search.
    inflater.inflate(LayoutIds.layout_my_seekbar, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutMySeekbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = IdRes.seekBar;
      SeekBar seekBar = (SeekBar) ViewFinder.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = IdRes.text1;
      TextView text1 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = IdRes.text2;
      TextView text2 = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View type is accepted as root.
      return new LayoutMySeekbarBinding(rootView, seekBar, text1, text2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
