/*
 * Binds the dialog_recharge_agreement layout: a FrameLayout root, exposed also as flDialog, and
 * three TextViews. The inflate overloads produce the tree and call bind. bind looks up the three
 * children in order and throws an unchecked exception naming the first missing id.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import res.IdRes;
import res.LayoutIds;
import util.ViewFinder;

public final class DialogRechargeAgreementBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * Same object as the root; bind assigns it by cast instead of by id.
   */
  public final FrameLayout flDialog;

  public final TextView tvCancel;

  public final TextView tvConfirm;

  public final TextView tvContent;

  private DialogRechargeAgreementBinding(FrameLayout rootView,
      FrameLayout flDialog, TextView tvCancel, TextView tvConfirm,
      TextView tvContent) {
    this.rootView = rootView;
    this.flDialog = flDialog;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static DialogRechargeAgreementBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogRechargeAgreementBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only provides layout params; attaching is done by
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.dialog_recharge_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogRechargeAgreementBinding bind(View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type fails with ClassCastException
      // at once, before id is ever set.
      FrameLayout flDialog = (FrameLayout) rootView;

      id = IdRes.tv_cancel;
      TextView tvCancel = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = IdRes.tv_confirm;
      TextView tvConfirm = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = IdRes.tv_content;
      TextView tvContent = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new DialogRechargeAgreementBinding((FrameLayout) rootView, flDialog, tvCancel,
          tvConfirm, tvContent);
    }
    // For example, with tv_cancel and tv_confirm present but tv_content absent, id equals
    // IdRes.tv_content here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
