/*
 * Binds the dialog_readme_browser layout: a FrameLayout root, one IconCheckBox and six TextViews,
 * plus flDialog, which is the root itself and not a separate child. The inflate overloads create
 * the tree and hand it to bind. bind checks seven child ids in a fixed order and stops at the
 * first missing one. The unchecked exception it throws carries that id's resource name, so a
 * binding is returned only when every looked-up view is present.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.renvarex.vodrama.widget.IconCheckBox;

import res.IdRes;
import res.LayoutIds;
import util.ViewFinder;

public final class DialogReadmeBrowserBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final IconCheckBox cbEnter;

  /**
   * Holds the same object as rootView, because bind assigns it from the root and does not look it
   * up by id.
   */
  public final FrameLayout flDialog;

  public final TextView tvEnterAgree;

  public final TextView tvEnterCancel;

  public final TextView tvIntroduce;

  public final TextView tvTitle;

  public final TextView tvUserAndPrivacy;

  public final TextView tvUserPrivacyTips;

  private DialogReadmeBrowserBinding(FrameLayout rootView, IconCheckBox cbEnter,
      FrameLayout flDialog, TextView tvEnterAgree,
      TextView tvEnterCancel, TextView tvIntroduce, TextView tvTitle,
      TextView tvUserAndPrivacy, TextView tvUserPrivacyTips) {
    this.rootView = rootView;
    this.cbEnter = cbEnter;
    this.flDialog = flDialog;
    this.tvEnterAgree = tvEnterAgree;
    this.tvEnterCancel = tvEnterCancel;
    this.tvIntroduce = tvIntroduce;
    this.tvTitle = tvTitle;
    this.tvUserAndPrivacy = tvUserAndPrivacy;
    this.tvUserPrivacyTips = tvUserPrivacyTips;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static DialogReadmeBrowserBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogReadmeBrowserBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent can still supply layout params. If attachToParent
    // is true, the view is added by hand, which requires a non-null parent.
    View root = inflater.inflate(LayoutIds.dialog_readme_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogReadmeBrowserBinding bind(View rootView) {
    int id;
    missingId: {
      // The order of lookups decides which id is reported when several are absent. Only the first
      // missing one reaches the message, because the block exits at once.
      id = IdRes.cb_enter;
      IconCheckBox cbEnter = (IconCheckBox) ViewFinder.findChildViewById(rootView, id);
      if (cbEnter == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by lookup, so it can never trigger the break. A
      // root that is not a FrameLayout fails here with ClassCastException after cb_enter was
      // already found.
      FrameLayout flDialog = (FrameLayout) rootView;

      id = IdRes.tv_enter_agree;
      TextView tvEnterAgree = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvEnterAgree == null) {
        break missingId;
      }

      id = IdRes.tv_enter_cancel;
      TextView tvEnterCancel = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvEnterCancel == null) {
        break missingId;
      }

      id = IdRes.tv_introduce;
      TextView tvIntroduce = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvIntroduce == null) {
        break missingId;
      }

      id = IdRes.tv_title;
      TextView tvTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = IdRes.tv_user_and_privacy;
      TextView tvUserAndPrivacy = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvUserAndPrivacy == null) {
        break missingId;
      }

      // Last lookup: if everything else is present but tv_user_privacy_tips is missing, id still
      // equals IdRes.tv_user_privacy_tips at the break, and the message names it.
      id = IdRes.tv_user_privacy_tips;
      TextView tvUserPrivacyTips = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvUserPrivacyTips == null) {
        break missingId;
      }

      // rootView and flDialog refer to the same FrameLayout, so getRoot() and flDialog return one
      // view.
      return new DialogReadmeBrowserBinding((FrameLayout) rootView, cbEnter, flDialog, tvEnterAgree,
          tvEnterCancel, tvIntroduce, tvTitle, tvUserAndPrivacy, tvUserPrivacyTips);
    }
    // Built from the id left by the last assignment before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
