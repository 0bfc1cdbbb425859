/*
 * Wraps the fragment_teen_password_conform layout, whose required views are a root
 * ConstraintLayout, a nested LayoutHeaderBinding, a CustomPasswordInputView and tvTip. Instances
 * come only from bind, which is reached directly or through the inflate overloads.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.renvarex.vodrama.widget.CustomPasswordInputView;

import res.IdRes;
import res.LayoutIds;

import util.ViewFinder;

public final class FragmentTeenPasswordConformBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutHeaderBinding header;

  @NonNull
  public final CustomPasswordInputView passwordInput;

  @NonNull
  public final TextView tvTip;

  private FragmentTeenPasswordConformBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutHeaderBinding header, @NonNull CustomPasswordInputView passwordInput,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.header = header;
    this.passwordInput = passwordInput;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeenPasswordConformBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeenPasswordConformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects; the
    // addView below does the attaching.
    View root = inflater.inflate(LayoutIds.fragment_teen_password_conform, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeenPasswordConformBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // There are three lookups, in the order header, passwordInput, tvTip. The block is left by
    // return on success, or by break on the first null, which falls through to the throw below.
    missingId: {
      id = IdRes.header;
      View _header = ViewFinder.findView(rootView, id);
      if (_header == null) {
        break missingId;
      }
      LayoutHeaderBinding header = LayoutHeaderBinding.bind(_header);

      id = IdRes.passwordInput;
      CustomPasswordInputView passwordInput =
          (CustomPasswordInputView) ViewFinder.findView(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = IdRes.tvTip;
      TextView tvTip = (TextView) ViewFinder.findView(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new FragmentTeenPasswordConformBinding((ConstraintLayout) rootView, header,
          passwordInput, tvTip);
    }
    // id here is the lookup that failed, since each step assigns it before its search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
