/*
 * Binds the fragment_dialog_recharge layout: a ConstraintLayout root and fourteen required
 * children. They are two IconCheckBoxes, one FrameLayout, one HorizontalScrollView, one ImageView,
 * four LinearLayouts, one RecyclerView and four TextViews. Both inflate overloads build the tree
 * and pass it to bind. bind checks the ids one by one, ordered alphabetically by id name, and
 * exits at the first one not found. The exception it throws carries the resource name of that id.
 * Every field is final and set once in the private constructor, so a binding always has all
 * fourteen references non-null.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renvarex.vodrama.widget.IconCheckBox;

import res.IdRes;
import res.LayoutIds;
import util.ViewFinder;

public final class FragmentDialogRechargeBinding implements ViewBinding {
  /**
   * Private; getRoot returns it with the ConstraintLayout type.
   */
  private final ConstraintLayout rootView;

  /**
   * Distinct from cbAlipay; both are IconCheckBox views found by separate ids.
   */
  public final IconCheckBox cbAgreement;

  public final IconCheckBox cbAlipay;

  public final FrameLayout flVipAlipay;

  public final HorizontalScrollView hsvDesc;

  public final ImageView ivClose;

  public final LinearLayout llPaymentAlipay;

  public final LinearLayout llPaymentWx;

  public final LinearLayout llRecharge;

  public final LinearLayout llVipAgreement;

  /**
   * Only found here; no adapter or layout manager is set by this class.
   */
  public final RecyclerView rvDialogRechargeOption;

  public final TextView tvAgreement;

  public final TextView tvDesc;

  public final TextView tvDescHolder;

  public final TextView tvDialogRechargeTitle;

  /**
   * Arguments follow field order. There are no null checks because bind calls it only after every
   * lookup returned a view.
   */
  private FragmentDialogRechargeBinding(ConstraintLayout rootView,
      IconCheckBox cbAgreement, IconCheckBox cbAlipay,
      FrameLayout flVipAlipay, HorizontalScrollView hsvDesc,
      ImageView ivClose, LinearLayout llPaymentAlipay,
      LinearLayout llPaymentWx, LinearLayout llRecharge,
      LinearLayout llVipAgreement, RecyclerView rvDialogRechargeOption,
      TextView tvAgreement, TextView tvDesc, TextView tvDescHolder,
      TextView tvDialogRechargeTitle) {
    this.rootView = rootView;
    this.cbAgreement = cbAgreement;
    this.cbAlipay = cbAlipay;
    this.flVipAlipay = flVipAlipay;
    this.hsvDesc = hsvDesc;
    this.ivClose = ivClose;
    this.llPaymentAlipay = llPaymentAlipay;
    this.llPaymentWx = llPaymentWx;
    this.llRecharge = llRecharge;
    this.llVipAgreement = llVipAgreement;
    this.rvDialogRechargeOption = rvDialogRechargeOption;
    this.tvAgreement = tvAgreement;
    this.tvDesc = tvDesc;
    this.tvDescHolder = tvDescHolder;
    this.tvDialogRechargeTitle = tvDialogRechargeTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentDialogRechargeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflated unattached so the parent only provides layout params. Passing attachToParent true
   * needs a non-null parent for the addView call.
   */
  public static FragmentDialogRechargeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragment_dialog_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentDialogRechargeBinding bind(View rootView) {
    int id;
    // id is set before each null check so a break leaves it naming the missing view. Only the
    // first missing id is reported: if iv_close and tv_desc are both absent, lookup stops at
    // iv_close and tv_desc is never checked.
    missingId: {
      id = IdRes.cb_agreement;
      IconCheckBox cbAgreement = (IconCheckBox) ViewFinder.findChildViewById(rootView, id);
      if (cbAgreement == null) {
        break missingId;
      }

      id = IdRes.cb_alipay;
      IconCheckBox cbAlipay = (IconCheckBox) ViewFinder.findChildViewById(rootView, id);
      if (cbAlipay == null) {
        break missingId;
      }

      id = IdRes.fl_vip_alipay;
      FrameLayout flVipAlipay = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
      if (flVipAlipay == null) {
        break missingId;
      }

      // A view with this id that is not a HorizontalScrollView fails the cast with
      // ClassCastException instead of reaching the missing-view exception.
      id = IdRes.hsv_desc;
      HorizontalScrollView hsvDesc = (HorizontalScrollView) ViewFinder.findChildViewById(rootView, id);
      if (hsvDesc == null) {
        break missingId;
      }

      id = IdRes.iv_close;
      ImageView ivClose = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = IdRes.ll_payment_alipay;
      LinearLayout llPaymentAlipay = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llPaymentAlipay == null) {
        break missingId;
      }

      id = IdRes.ll_payment_wx;
      LinearLayout llPaymentWx = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llPaymentWx == null) {
        break missingId;
      }

      id = IdRes.ll_recharge;
      LinearLayout llRecharge = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llRecharge == null) {
        break missingId;
      }

      id = IdRes.ll_vip_agreement;
      LinearLayout llVipAgreement = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llVipAgreement == null) {
        break missingId;
      }

      // A view found under this id must be a RecyclerView, or the cast fails before the null
      // check.
      id = IdRes.rv_dialog_recharge_option;
      RecyclerView rvDialogRechargeOption = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
      if (rvDialogRechargeOption == null) {
        break missingId;
      }

      id = IdRes.tv_agreement;
      TextView tvAgreement = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = IdRes.tv_desc;
      TextView tvDesc = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // Looked up separately from tv_desc; each of the two TextViews needs its own id in the
      // layout.
      id = IdRes.tv_desc_holder;
      TextView tvDescHolder = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvDescHolder == null) {
        break missingId;
      }

      // Final lookup: if the other thirteen exist but this one does not, id equals
      // IdRes.tv_dialog_recharge_title at the break.
      id = IdRes.tv_dialog_recharge_title;
      TextView tvDialogRechargeTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvDialogRechargeTitle == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout happens only after all fourteen lookups pass, so a wrong
      // root type shows up last.
      return new FragmentDialogRechargeBinding((ConstraintLayout) rootView, cbAgreement, cbAlipay,
          flVipAlipay, hsvDesc, ivClose, llPaymentAlipay, llPaymentWx, llRecharge, llVipAgreement,
          rvDialogRechargeOption, tvAgreement, tvDesc, tvDescHolder, tvDialogRechargeTitle);
    }
    // Reached only by a break; the saved id is turned into its resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
