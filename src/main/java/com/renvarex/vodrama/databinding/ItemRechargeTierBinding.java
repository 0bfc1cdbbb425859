/*
 * Wraps the recharge tier item layout, a RelativeLayout root with a background frame and six text
 * views, as typed fields. Both inflate overloads lead into bind, which checks the seven child ids
 * in a fixed order and builds the binding only when every lookup returns a view. A null at any
 * step leaves the lookup block and throws NullPointerException naming that id, so later ids are
 * not checked.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import res.IdRes;
import res.LayoutIds;

import util.ViewFinder;

public final class ItemRechargeTierBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final FrameLayout flRechargeVipBg;

  public final TextView tvPriceSymbol;

  public final TextView tvRechargeVipDesc;

  public final TextView tvRechargeVipPrice;

  public final TextView tvRechargeVipPriceOld;

  public final TextView tvRechargeVipTag;

  public final TextView tvRechargeVipTitle;

  /**
   * Reachable only from bind, so every argument has already been checked and each public field is
   * non-null.
   */
  private ItemRechargeTierBinding(RelativeLayout rootView,
      FrameLayout flRechargeVipBg, TextView tvPriceSymbol,
      TextView tvRechargeVipDesc, TextView tvRechargeVipPrice,
      TextView tvRechargeVipPriceOld, TextView tvRechargeVipTag,
      TextView tvRechargeVipTitle) {
    this.rootView = rootView;
    this.flRechargeVipBg = flRechargeVipBg;
    this.tvPriceSymbol = tvPriceSymbol;
    this.tvRechargeVipDesc = tvRechargeVipDesc;
    this.tvRechargeVipPrice = tvRechargeVipPrice;
    this.tvRechargeVipPriceOld = tvRechargeVipPriceOld;
    this.tvRechargeVipTag = tvRechargeVipTag;
    this.tvRechargeVipTitle = tvRechargeVipTitle;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ItemRechargeTierBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemRechargeTierBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false while still passing parent gives the root layout params
    // from parent; addView then attaches it when asked, which throws if parent is null.
    View root = inflater.inflate(LayoutIds.item_recharge_tier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * <p>Binds the provided {@link View} to a new {@link ItemRechargeTierBinding} instance. Throws
   * {@link NullPointerException} if unable to find a needed child view.
   */
  public static ItemRechargeTierBinding bind(View rootView) {
    // Leaving the block means the child view with the current id is missing.
    int id;
    // Each step sets id before the lookup so that a break carries the id that failed; with
    // fl_recharge_vip_bg present and tv_price_symbol absent, the error names tv_price_symbol.
    missingId: {
      id = IdRes.fl_recharge_vip_bg;
      FrameLayout flRechargeVipBg = ViewFinder.findChildViewById(rootView, id);
      if (flRechargeVipBg == null) {
        break missingId;
      }

      // Uses the same IdRes.tv_price_symbol constant as ItemRechargeOptionBinding, so both layouts
      // must keep a child under that id for bind to succeed.
      id = IdRes.tv_price_symbol;
      TextView tvPriceSymbol = ViewFinder.findChildViewById(rootView, id);
      if (tvPriceSymbol == null) {
        break missingId;
      }

      id = IdRes.tv_recharge_vip_desc;
      TextView tvRechargeVipDesc = ViewFinder.findChildViewById(rootView, id);
      if (tvRechargeVipDesc == null) {
        break missingId;
      }

      id = IdRes.tv_recharge_vip_price;
      TextView tvRechargeVipPrice = ViewFinder.findChildViewById(rootView, id);
      if (tvRechargeVipPrice == null) {
        break missingId;
      }

      id = IdRes.tv_recharge_vip_price_old;
      TextView tvRechargeVipPriceOld = ViewFinder.findChildViewById(rootView, id);
      if (tvRechargeVipPriceOld == null) {
        break missingId;
      }

      id = IdRes.tv_recharge_vip_tag;
      TextView tvRechargeVipTag = ViewFinder.findChildViewById(rootView, id);
      if (tvRechargeVipTag == null) {
        break missingId;
      }

      id = IdRes.tv_recharge_vip_title;
      TextView tvRechargeVipTitle = ViewFinder.findChildViewById(rootView, id);
      if (tvRechargeVipTitle == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException despite all
      // seven children being found.
      return new ItemRechargeTierBinding((RelativeLayout) rootView, flRechargeVipBg, tvPriceSymbol,
          tvRechargeVipDesc, tvRechargeVipPrice, tvRechargeVipPriceOld, tvRechargeVipTag,
          tvRechargeVipTitle);
    }
    // Only a break reaches this point; getResourceName turns the failed id into its
    // package:type/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
