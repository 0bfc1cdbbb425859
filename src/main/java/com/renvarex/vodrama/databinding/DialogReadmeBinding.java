/*
 * Holds typed references to the views of the dialog_readme layout: a CardView root, one
 * IconCheckBox and five TextViews. Both inflate overloads build the view tree and pass it to bind.
 * bind looks up each required child by id in a fixed order, then either builds the binding or
 * throws an exception naming the first id it could not find. Every field is final and set once in
 * the private constructor, so an instance exists only when all six lookups returned a view.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.renvarex.vodrama.widget.IconCheckBox;

import res.IdRes;
import res.LayoutIds;
import util.ViewFinder;

public final class DialogReadmeBinding implements ViewBinding {
  /**
   * Private, and returned by getRoot with the narrowed CardView type instead of plain View.
   */
  private final CardView rootView;

  public final IconCheckBox cbEnter;

  public final TextView tvEnterAgree;

  public final TextView tvEnterCancel;

  public final TextView tvIntroduce;

  public final TextView tvTitle;

  public final TextView tvUserAndPrivacy;

  private DialogReadmeBinding(CardView rootView, IconCheckBox cbEnter,
      TextView tvEnterAgree, TextView tvEnterCancel,
      TextView tvIntroduce, TextView tvTitle,
      TextView tvUserAndPrivacy) {
    this.rootView = rootView;
    this.cbEnter = cbEnter;
    this.tvEnterAgree = tvEnterAgree;
    this.tvEnterCancel = tvEnterCancel;
    this.tvIntroduce = tvIntroduce;
    this.tvTitle = tvTitle;
    this.tvUserAndPrivacy = tvUserAndPrivacy;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  public static DialogReadmeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with attachToRoot false, so it only supplies layout params,
   * and attaching is done here by addView. A caller passing attachToParent true must therefore
   * pass a non-null parent.
   */
  public static DialogReadmeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.dialog_readme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogReadmeBinding bind(View rootView) {
    int id;
    // Each step writes its id before the null check, so a break leaves id holding the missing
    // view's id. For example, if cb_enter is found but tv_enter_agree is not, the block exits with
    // id equal to IdRes.tv_enter_agree.
    missingId: {
      id = IdRes.cb_enter;
      IconCheckBox cbEnter = (IconCheckBox) ViewFinder.findChildViewById(rootView, id);
      if (cbEnter == null) {
        break missingId;
      }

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

      // The root is cast to CardView only after all six lookups succeed. A root of another type
      // raises ClassCastException here rather than the NullPointerException below.
      return new DialogReadmeBinding((CardView) rootView, cbEnter, tvEnterAgree, tvEnterCancel,
          tvIntroduce, tvTitle, tvUserAndPrivacy);
    }
    // Reached only through a break. getResourceName turns the saved id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
