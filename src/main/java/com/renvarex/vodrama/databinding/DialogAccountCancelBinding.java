/*
 * Binds a simple dialog layout of four text views (title, content, cancel and confirm) to typed
 * fields on a LinearLayout root. inflate produces the root view and passes it to bind. bind looks
 * up each text view in a fixed order and builds the binding only when none is missing; otherwise
 * it throws, naming the first absent id.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import res.IdRes;
import res.LayoutIds;
import util.ViewFinder;

public final class DialogAccountCancelBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCommonDialogCancel;

  @NonNull
  public final TextView tvCommonDialogConfirm;

  @NonNull
  public final TextView tvCommonDialogContent;

  @NonNull
  public final TextView tvCommonDialogTitle;

  /**
   * Called only from bind, after every text view has been found.
   */
  private DialogAccountCancelBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCommonDialogCancel, @NonNull TextView tvCommonDialogConfirm,
      @NonNull TextView tvCommonDialogContent, @NonNull TextView tvCommonDialogTitle) {
    this.rootView = rootView;
    this.tvCommonDialogCancel = tvCommonDialogCancel;
    this.tvCommonDialogConfirm = tvCommonDialogConfirm;
    this.tvCommonDialogContent = tvCommonDialogContent;
    this.tvCommonDialogTitle = tvCommonDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAccountCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAccountCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the result is the layout root. Attaching, when asked for, happens
    // in the next step and requires a non-null parent.
    View root = inflater.inflate(LayoutIds.dialog_account_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAccountCancelBinding bind(@NonNull View rootView) {
    // Looks up each view in turn; a missing required view breaks out with its id.
    int id;
    missingId: {
      // Lookups run in the order cancel, confirm, content, title. When several views are missing,
      // the exception names the earliest one in this order; for example, it names cancel if both
      // cancel and title are absent.
      id = IdRes.tv_common_dialog_cancel;
      TextView tvCommonDialogCancel = ViewFinder.findChildViewById(rootView, id);
      if (tvCommonDialogCancel == null) {
        break missingId;
      }

      id = IdRes.tv_common_dialog_confirm;
      TextView tvCommonDialogConfirm = ViewFinder.findChildViewById(rootView, id);
      if (tvCommonDialogConfirm == null) {
        break missingId;
      }

      id = IdRes.tv_common_dialog_content;
      TextView tvCommonDialogContent = ViewFinder.findChildViewById(rootView, id);
      if (tvCommonDialogContent == null) {
        break missingId;
      }

      id = IdRes.tv_common_dialog_title;
      TextView tvCommonDialogTitle = ViewFinder.findChildViewById(rootView, id);
      if (tvCommonDialogTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new DialogAccountCancelBinding((LinearLayout) rootView, tvCommonDialogCancel,
          tvCommonDialogConfirm, tvCommonDialogContent, tvCommonDialogTitle);
    }
    // Only a break reaches here, so id is the first text view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
