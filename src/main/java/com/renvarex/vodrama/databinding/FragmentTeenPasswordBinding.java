/*
 * Wraps the fragment_teen_password layout, whose required views are a root ConstraintLayout, a
 * nested LayoutHeaderBinding, a CustomPasswordInputView and two TextViews. The inflate overloads
 * inflate the layout and pass its root to bind, which is the only caller of the private
 * constructor.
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

public final class FragmentTeenPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutHeaderBinding header;

  @NonNull
  public final CustomPasswordInputView passwordInput;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTip;

  private FragmentTeenPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutHeaderBinding header, @NonNull CustomPasswordInputView passwordInput,
      @NonNull TextView tvDesc, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.header = header;
    this.passwordInput = passwordInput;
    this.tvDesc = tvDesc;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeenPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; with no parent, the root's layout attributes are not turned into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeenPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragment_teen_password, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeenPasswordBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // header is checked first, so a layout lacking both header and tvTip reports header in the
      // exception.
      id = IdRes.header;
      View _header = ViewFinder.findView(rootView, id);
      if (_header == null) {
        break missingId;
      }
      // Only the nested binding built from the found view is kept, not the view itself.
      LayoutHeaderBinding header = LayoutHeaderBinding.bind(_header);

      id = IdRes.passwordInput;
      // The cast throws ClassCastException if the view with this id is not a
      // CustomPasswordInputView, rather than taking the missing-view path.
      CustomPasswordInputView passwordInput =
          (CustomPasswordInputView) ViewFinder.findView(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = IdRes.tvDesc;
      TextView tvDesc = (TextView) ViewFinder.findView(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = IdRes.tvTip;
      TextView tvTip = (TextView) ViewFinder.findView(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new FragmentTeenPasswordBinding((ConstraintLayout) rootView, header, passwordInput,
          tvDesc, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
