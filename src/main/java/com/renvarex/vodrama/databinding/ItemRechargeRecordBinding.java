/*
 * Wraps the recharge record item layout, a LinearLayout root with five text views, as typed
 * fields. Inflation goes through bind, which resolves each child id in turn and throws naming the
 * first id that found no view; otherwise it hands all five views to the private constructor.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import res.IdRes;
import res.LayoutIds;

import util.ViewFinder;

public final class ItemRechargeRecordBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView tvAmount;

  public final TextView tvOrderNo;

  public final TextView tvPayWay;

  public final TextView tvTime;

  public final TextView tvTitle;

  /**
   * Called only from bind with five non-null views, so a returned binding never holds a null
   * field.
   */
  private ItemRechargeRecordBinding(LinearLayout rootView, TextView tvAmount,
      TextView tvOrderNo, TextView tvPayWay, TextView tvTime,
      TextView tvTitle) {
    this.rootView = rootView;
    this.tvAmount = tvAmount;
    this.tvOrderNo = tvOrderNo;
    this.tvPayWay = tvPayWay;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemRechargeRecordBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemRechargeRecordBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; attaching is done separately
    // below and needs a non-null parent.
    View root = inflater.inflate(LayoutIds.item_recharge_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * <p>Binds the provided {@link View} to a new {@link ItemRechargeRecordBinding} instance. Throws
   * {@link NullPointerException} if unable to find a needed child view.
   */
  public static ItemRechargeRecordBinding bind(View rootView) {
    // Leaving the block means the child view with the current id is missing.
    int id;
    // id tracks the lookup in progress; if tv_pay_way is missing, the message names tv_pay_way and
    // tv_time and tv_title are never looked up.
    missingId: {
      id = IdRes.tv_amount;
      TextView tvAmount = ViewFinder.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = IdRes.tv_order_no;
      TextView tvOrderNo = ViewFinder.findChildViewById(rootView, id);
      if (tvOrderNo == null) {
        break missingId;
      }

      id = IdRes.tv_pay_way;
      TextView tvPayWay = ViewFinder.findChildViewById(rootView, id);
      if (tvPayWay == null) {
        break missingId;
      }

      id = IdRes.tv_time;
      TextView tvTime = ViewFinder.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = IdRes.tv_title;
      TextView tvTitle = ViewFinder.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Requires the inflated root to be a LinearLayout; otherwise this cast throws
      // ClassCastException.
      return new ItemRechargeRecordBinding((LinearLayout) rootView, tvAmount, tvOrderNo, tvPayWay,
          tvTime, tvTitle);
    }
    // Converts the failing id into its package:type/name string so the exception says which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
