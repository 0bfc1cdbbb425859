/*
 * Wraps the recharge option item layout, a RelativeLayout root holding a background frame and six
 * text views, as typed fields. Both inflate overloads funnel into bind, which looks up the seven
 * child ids one after another and stops at the first that yields null. A complete lookup produces
 * the binding through the private constructor; a failed one throws NullPointerException carrying
 * the resource name of the missing id, so a layout edit that drops or renames a child surfaces at
 * bind time rather than as a null field later.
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

public final class ItemRechargeOptionBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final FrameLayout flRechargeDialogBg;

  public final TextView tvPriceSymbol;

  public final TextView tvRechargeDialogDesc;

  public final TextView tvRechargeDialogPrice;

  public final TextView tvRechargeDialogPriceOld;

  public final TextView tvRechargeDialogTag;

  public final TextView tvRechargeDialogTitle;

  /**
   * Only bind calls this, after every argument has passed its null check, so the public fields are
   * never null.
   */
  private ItemRechargeOptionBinding(RelativeLayout rootView,
      FrameLayout flRechargeDialogBg, TextView tvPriceSymbol,
      TextView tvRechargeDialogDesc, TextView tvRechargeDialogPrice,
      TextView tvRechargeDialogPriceOld, TextView tvRechargeDialogTag,
      TextView tvRechargeDialogTitle) {
    this.rootView = rootView;
    this.flRechargeDialogBg = flRechargeDialogBg;
    this.tvPriceSymbol = tvPriceSymbol;
    this.tvRechargeDialogDesc = tvRechargeDialogDesc;
    this.tvRechargeDialogPrice = tvRechargeDialogPrice;
    this.tvRechargeDialogPriceOld = tvRechargeDialogPriceOld;
    this.tvRechargeDialogTag = tvRechargeDialogTag;
    this.tvRechargeDialogTitle = tvRechargeDialogTitle;
  }

  /**
   * Returns the RelativeLayout that bind cast the inflated root to, so callers get the concrete
   * type without casting.
   */
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ItemRechargeOptionBinding inflate(LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated without parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  public static ItemRechargeOptionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not handed to the inflater, which keeps parent's layout
    // params on the root while the attach happens in the explicit addView; a true flag with a null
    // parent fails at that call.
    View root = inflater.inflate(LayoutIds.item_recharge_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * <p>Binds the provided {@link View} to a new {@link ItemRechargeOptionBinding} instance. Throws
   * {@link NullPointerException} if unable to find a needed child view.
   */
  public static ItemRechargeOptionBinding bind(View rootView) {
    // Leaving the block means the child view with the current id is missing.
    int id;
    // Lookup order decides which id is reported: if both tv_recharge_dialog_price and
    // tv_recharge_dialog_tag are missing, only the price id appears in the message because the
    // block is left at the first null.
    missingId: {
      id = IdRes.fl_recharge_dialog_bg;
      FrameLayout flRechargeDialogBg = ViewFinder.findChildViewById(rootView, id);
      if (flRechargeDialogBg == null) {
        break missingId;
      }

      id = IdRes.tv_price_symbol;
      TextView tvPriceSymbol = ViewFinder.findChildViewById(rootView, id);
      if (tvPriceSymbol == null) {
        break missingId;
      }

      id = IdRes.tv_recharge_dialog_desc;
      TextView tvRechargeDialogDesc = ViewFinder.findChildViewById(rootView, id);
      if (tvRechargeDialogDesc == null) {
        break missingId;
      }

      id = IdRes.tv_recharge_dialog_price;
      TextView tvRechargeDialogPrice = ViewFinder.findChildViewById(rootView, id);
      if (tvRechargeDialogPrice == null) {
        break missingId;
      }

      id = IdRes.tv_recharge_dialog_price_old;
      TextView tvRechargeDialogPriceOld = ViewFinder.findChildViewById(rootView, id);
      if (tvRechargeDialogPriceOld == null) {
        break missingId;
      }

      id = IdRes.tv_recharge_dialog_tag;
      TextView tvRechargeDialogTag = ViewFinder.findChildViewById(rootView, id);
      if (tvRechargeDialogTag == null) {
        break missingId;
      }

      id = IdRes.tv_recharge_dialog_title;
      TextView tvRechargeDialogTitle = ViewFinder.findChildViewById(rootView, id);
      if (tvRechargeDialogTitle == null) {
        break missingId;
      }

      // The inflated root must be a RelativeLayout or this cast throws ClassCastException.
      return new ItemRechargeOptionBinding((RelativeLayout) rootView, flRechargeDialogBg,
          tvPriceSymbol, tvRechargeDialogDesc, tvRechargeDialogPrice, tvRechargeDialogPriceOld,
          tvRechargeDialogTag, tvRechargeDialogTitle);
    }
    // The block is only ever left by a break, so id here is the missing view's id; getResourceName
    // gives its readable package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
