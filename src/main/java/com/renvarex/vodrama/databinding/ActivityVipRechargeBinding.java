/*
 * Holds typed references to the views of the VIP recharge layout, so callers reach them as fields
 * instead of repeated id lookups. The one-argument inflate calls the three-argument inflate, which
 * inflates the layout and hands its root to bind. bind resolves every view in a fixed order, and
 * only then does the private constructor store them. A caller can also skip inflation and call
 * bind directly on a root that is already inflated. All fields are set once in the constructor and
 * are final.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renvarex.vodrama.widget.IconCheckBox;

import res.IdRes;
import res.LayoutIds;
import util.ViewFinder;

public final class ActivityVipRechargeBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes this same object here and into main, so both refer to one
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconCheckBox cbAgreement;

  @NonNull
  public final IconCheckBox cbVipAlipay;

  @NonNull
  public final IconCheckBox cbVipWxPay;

  @NonNull
  public final FrameLayout flVipAlipay;

  @NonNull
  public final ImageView ivVipBack;

  @NonNull
  public final ImageView ivVipBg;

  @NonNull
  public final LinearLayout llVipAgreement;

  @NonNull
  public final LinearLayout llVipAlipay;

  @NonNull
  public final LinearLayout llVipWxPay;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RecyclerView rvRechargeTiers;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvVipDesItem;

  @NonNull
  public final TextView tvVipIsSubscribe;

  @NonNull
  public final TextView tvVipRecordsBtn;

  @NonNull
  public final TextView tvVipState;

  @NonNull
  public final TextView tvVipUserid;

  @NonNull
  public final TextView tvVipUsername;

  /**
   * Private, so instances come only from bind, which has already made sure every argument is
   * non-null. It only stores references.
   */
  private ActivityVipRechargeBinding(@NonNull LinearLayout rootView,
      @NonNull IconCheckBox cbAgreement, @NonNull IconCheckBox cbVipAlipay,
      @NonNull IconCheckBox cbVipWxPay, @NonNull FrameLayout flVipAlipay,
      @NonNull ImageView ivVipBack, @NonNull ImageView ivVipBg,
      @NonNull LinearLayout llVipAgreement, @NonNull LinearLayout llVipAlipay,
      @NonNull LinearLayout llVipWxPay, @NonNull LinearLayout main,
      @NonNull RecyclerView rvRechargeTiers, @NonNull TextView tvAgreement,
      @NonNull TextView tvVipDesItem, @NonNull TextView tvVipIsSubscribe,
      @NonNull TextView tvVipRecordsBtn, @NonNull TextView tvVipState,
      @NonNull TextView tvVipUserid, @NonNull TextView tvVipUsername) {
    this.rootView = rootView;
    this.cbAgreement = cbAgreement;
    this.cbVipAlipay = cbVipAlipay;
    this.cbVipWxPay = cbVipWxPay;
    this.flVipAlipay = flVipAlipay;
    this.ivVipBack = ivVipBack;
    this.ivVipBg = ivVipBg;
    this.llVipAgreement = llVipAgreement;
    this.llVipAlipay = llVipAlipay;
    this.llVipWxPay = llVipWxPay;
    this.main = main;
    this.rvRechargeTiers = rvRechargeTiers;
    this.tvAgreement = tvAgreement;
    this.tvVipDesItem = tvVipDesItem;
    this.tvVipIsSubscribe = tvVipIsSubscribe;
    this.tvVipRecordsBtn = tvVipRecordsBtn;
    this.tvVipState = tvVipState;
    this.tvVipUserid = tvVipUserid;
    this.tvVipUsername = tvVipUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so there is nothing to derive layout params from and nothing is
    // attached. The caller must add the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. parent is passed only so the inflater can build layout
    // params for it, and attaching happens separately below. This way bind always gets the layout
    // root rather than the parent, which inflate would return if attachToRoot were true.
    View root = inflater.inflate(LayoutIds.activity_vip_recharge, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true. In that case parent must be non-null despite its
      // @Nullable mark, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipRechargeBinding bind(@NonNull View rootView) {
    // Looks up each view in turn; a missing required view breaks out with its id.
    int id;
    // The success path returns from inside this labeled block, so the block can only be left early
    // through break. Code after the block therefore runs only when a required view was not found,
    // and id still names that view.
    missingId: {
      // id is set before each lookup, and a null from findChildViewById counts as missing. For
      // example, if tv_vip_state is absent, every earlier lookup has already succeeded, id holds
      // IdRes.tv_vip_state, and the userid and username lookups never run.
      id = IdRes.cb_agreement;
      IconCheckBox cbAgreement = ViewFinder.findChildViewById(rootView, id);
      if (cbAgreement == null) {
        break missingId;
      }

      id = IdRes.cb_vip_alipay;
      IconCheckBox cbVipAlipay = ViewFinder.findChildViewById(rootView, id);
      if (cbVipAlipay == null) {
        break missingId;
      }

      id = IdRes.cb_vip_wx_pay;
      IconCheckBox cbVipWxPay = ViewFinder.findChildViewById(rootView, id);
      if (cbVipWxPay == null) {
        break missingId;
      }

      id = IdRes.fl_vip_alipay;
      FrameLayout flVipAlipay = ViewFinder.findChildViewById(rootView, id);
      if (flVipAlipay == null) {
        break missingId;
      }

      id = IdRes.iv_vip_back;
      ImageView ivVipBack = ViewFinder.findChildViewById(rootView, id);
      if (ivVipBack == null) {
        break missingId;
      }

      id = IdRes.iv_vip_bg;
      ImageView ivVipBg = ViewFinder.findChildViewById(rootView, id);
      if (ivVipBg == null) {
        break missingId;
      }

      id = IdRes.ll_vip_agreement;
      LinearLayout llVipAgreement = ViewFinder.findChildViewById(rootView, id);
      if (llVipAgreement == null) {
        break missingId;
      }

      id = IdRes.ll_vip_alipay;
      LinearLayout llVipAlipay = ViewFinder.findChildViewById(rootView, id);
      if (llVipAlipay == null) {
        break missingId;
      }

      id = IdRes.ll_vip_wx_pay;
      LinearLayout llVipWxPay = ViewFinder.findChildViewById(rootView, id);
      if (llVipWxPay == null) {
        break missingId;
      }

      // main is the root itself, not a child lookup. It leaves id untouched and cannot cause a
      // break. The cast throws ClassCastException if the layout root is not a LinearLayout.
      LinearLayout main = (LinearLayout) rootView;

      id = IdRes.rv_recharge_tiers;
      RecyclerView rvRechargeTiers = ViewFinder.findChildViewById(rootView, id);
      if (rvRechargeTiers == null) {
        break missingId;
      }

      id = IdRes.tv_agreement;
      TextView tvAgreement = ViewFinder.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = IdRes.tv_vip_des_item;
      TextView tvVipDesItem = ViewFinder.findChildViewById(rootView, id);
      if (tvVipDesItem == null) {
        break missingId;
      }

      id = IdRes.tv_vip_isSubscribe;
      TextView tvVipIsSubscribe = ViewFinder.findChildViewById(rootView, id);
      if (tvVipIsSubscribe == null) {
        break missingId;
      }

      id = IdRes.tv_vip_records_btn;
      TextView tvVipRecordsBtn = ViewFinder.findChildViewById(rootView, id);
      if (tvVipRecordsBtn == null) {
        break missingId;
      }

      id = IdRes.tv_vip_state;
      TextView tvVipState = ViewFinder.findChildViewById(rootView, id);
      if (tvVipState == null) {
        break missingId;
      }

      id = IdRes.tv_vip_userid;
      TextView tvVipUserid = ViewFinder.findChildViewById(rootView, id);
      if (tvVipUserid == null) {
        break missingId;
      }

      id = IdRes.tv_vip_username;
      TextView tvVipUsername = ViewFinder.findChildViewById(rootView, id);
      if (tvVipUsername == null) {
        break missingId;
      }

      // Reached only after all seventeen child lookups return non-null. rootView is cast again for
      // the root field, which gives the same object as main.
      return new ActivityVipRechargeBinding((LinearLayout) rootView, cbAgreement, cbVipAlipay,
          cbVipWxPay, flVipAlipay, ivVipBack, ivVipBg, llVipAgreement, llVipAlipay, llVipWxPay,
          main, rvRechargeTiers, tvAgreement, tvVipDesItem, tvVipIsSubscribe, tvVipRecordsBtn,
          tvVipState, tvVipUserid, tvVipUsername);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the view.
    // The NullPointerException thrown next is how bind reports a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
