/*
 * Wraps the fragment_teen_mode_intro layout in an object whose final fields hold the root
 * ConstraintLayout and six required children, one of them a nested LayoutHeaderBinding. Both
 * inflate overloads inflate the layout and hand its root to bind. bind is the only caller of the
 * private constructor, so each instance comes from a root where every required id was found.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import res.IdRes;
import res.LayoutIds;

import util.ViewFinder;

public final class FragmentTeenModeIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnEnableTeenMode;

  /**
   * Built by bind from the view with id header; the nested binding is stored here, not the raw
   * view.
   */
  @NonNull
  public final LayoutHeaderBinding header;

  @NonNull
  public final AppCompatImageView ivTeenIcon;

  @NonNull
  public final TextView tvDesc1;

  @NonNull
  public final TextView tvDesc2;

  @NonNull
  public final TextView tvTeenTitle;

  private FragmentTeenModeIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnEnableTeenMode, @NonNull LayoutHeaderBinding header,
      @NonNull AppCompatImageView ivTeenIcon, @NonNull TextView tvDesc1,
      @NonNull TextView tvDesc2, @NonNull TextView tvTeenTitle) {
    this.rootView = rootView;
    this.btnEnableTeenMode = btnEnableTeenMode;
    this.header = header;
    this.ivTeenIcon = ivTeenIcon;
    this.tvDesc1 = tvDesc1;
    this.tvDesc2 = tvDesc2;
    this.tvTeenTitle = tvTeenTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeenModeIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeenModeIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching through addView below means bind
    // always gets the inflated root, whereas inflating with attachToRoot true would return the
    // parent instead.
    View root = inflater.inflate(LayoutIds.fragment_teen_mode_intro, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeenModeIntroBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // Lookups run in this fixed order and stop at the first null, so with ivTeenIcon and
    // tvTeenTitle both absent only ivTeenIcon is reported.
    missingId: {
      id = IdRes.btnEnableTeenMode;
      AppCompatButton btnEnableTeenMode = (AppCompatButton) ViewFinder.findView(rootView, id);
      if (btnEnableTeenMode == null) {
        break missingId;
      }

      id = IdRes.header;
      View _header = ViewFinder.findView(rootView, id);
      if (_header == null) {
        break missingId;
      }
      LayoutHeaderBinding header = LayoutHeaderBinding.bind(_header);

      id = IdRes.ivTeenIcon;
      AppCompatImageView ivTeenIcon = (AppCompatImageView) ViewFinder.findView(rootView, id);
      if (ivTeenIcon == null) {
        break missingId;
      }

      id = IdRes.tvDesc1;
      TextView tvDesc1 = (TextView) ViewFinder.findView(rootView, id);
      if (tvDesc1 == null) {
        break missingId;
      }

      id = IdRes.tvDesc2;
      TextView tvDesc2 = (TextView) ViewFinder.findView(rootView, id);
      if (tvDesc2 == null) {
        break missingId;
      }

      id = IdRes.tvTeenTitle;
      TextView tvTeenTitle = (TextView) ViewFinder.findView(rootView, id);
      if (tvTeenTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even after all six
      // lookups succeeded.
      return new FragmentTeenModeIntroBinding((ConstraintLayout) rootView, btnEnableTeenMode,
          header, ivTeenIcon, tvDesc1, tvDesc2, tvTeenTitle);
    }
    // Reached only by a break, while id still holds the failed lookup; getResourceName turns it
    // into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
