/*
 * Binds the normal message item layout, a ConstraintLayout root with an icon, a title, a preview
 * line and a time label, to typed fields. inflate creates the root and passes it to bind. bind
 * finds the four children by id in order and constructs the binding only when none is missing.
 * Otherwise it throws a NullPointerException that names the first absent id.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import res.IdRes;
import res.LayoutIds;
import util.ViewFinder;

public final class ItemMessageNormalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivMsgIcon;

  @NonNull
  public final TextView tvPreview;

  @NonNull
  public final TextView tvTime;

  /**
   * tvTitle is cast to AppCompatTextView while the preview and time fields accept any TextView, so
   * only the title must be of that class in the layout.
   */
  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemMessageNormalBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivMsgIcon, @NonNull TextView tvPreview, @NonNull TextView tvTime,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivMsgIcon = ivMsgIcon;
    this.tvPreview = tvPreview;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root; a true attachToParent with a
    // null parent would fail at addView.
    View root = inflater.inflate(LayoutIds.item_message_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageNormalBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up id so that a missing view can be reported by name.
    int id;
    // Lookup order is iv_msg_icon, tv_preview, tv_time, tv_title. If tv_time is absent while the
    // first two are present, the break leaves id at IdRes.tv_time, and tv_title is never looked
    // up.
    missingId: {
      id = IdRes.iv_msg_icon;
      AppCompatImageView ivMsgIcon = (AppCompatImageView) ViewFinder.findView(rootView, id);
      if (ivMsgIcon == null) {
        break missingId;
      }

      id = IdRes.tv_preview;
      TextView tvPreview = (TextView) ViewFinder.findView(rootView, id);
      if (tvPreview == null) {
        break missingId;
      }

      id = IdRes.tv_time;
      TextView tvTime = (TextView) ViewFinder.findView(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = IdRes.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewFinder.findView(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ItemMessageNormalBinding((ConstraintLayout) rootView, ivMsgIcon, tvPreview, tvTime,
          tvTitle);
    }
    // Runs only after a break; the saved id is resolved to its full resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
