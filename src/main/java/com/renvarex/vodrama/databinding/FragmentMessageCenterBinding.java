/*
 * Binds the message-center screen's views: a LinearLayout root holding a back icon and title, a
 * system-message entry row (icon, arrow, title, preview text and unread marker), and a
 * RecyclerView of normal messages with an empty-state text. Both inflate overloads end in bind,
 * which can also be called on a view tree that already exists. bind finds each child by id once
 * and keeps it in a final field, so screen code reads views directly instead of searching again.
 * If any view is missing, bind throws rather than returning a partly filled binding.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import res.IdRes;
import res.LayoutIds;

import util.ViewFinder;

public final class FragmentMessageCenterBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it by casting the view it receives to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivSystemArrow;

  @NonNull
  public final AppCompatImageView ivSystemIcon;

  @NonNull
  public final ConstraintLayout layoutSystemEntry;

  @NonNull
  public final RecyclerView rvNormalMessages;

  @NonNull
  public final TextView tvNormalEmpty;

  @NonNull
  public final TextView tvSystemEntryPreview;

  @NonNull
  public final TextView tvSystemEntryTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vSystemUnread;

  /**
   * Private, so instances come only from bind, which passes a view only after checking it is
   * non-null.
   */
  private FragmentMessageCenterBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivSystemArrow,
      @NonNull AppCompatImageView ivSystemIcon, @NonNull ConstraintLayout layoutSystemEntry,
      @NonNull RecyclerView rvNormalMessages, @NonNull TextView tvNormalEmpty,
      @NonNull TextView tvSystemEntryPreview, @NonNull TextView tvSystemEntryTitle,
      @NonNull TextView tvTitle, @NonNull View vSystemUnread) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivSystemArrow = ivSystemArrow;
    this.ivSystemIcon = ivSystemIcon;
    this.layoutSystemEntry = layoutSystemEntry;
    this.rvNormalMessages = rvNormalMessages;
    this.tvNormalEmpty = tvNormalEmpty;
    this.tvSystemEntryPreview = tvSystemEntryPreview;
    this.tvSystemEntryTitle = tvSystemEntryTitle;
    this.tvTitle = tvTitle;
    this.vSystemUnread = vSystemUnread;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the root gets no layout params from a container and
    // the caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here even when a parent is given lets the parent supply layout params while
    // inflate still returns this layout's own root, which bind needs; with true it would return
    // the parent instead. When attachToParent is true, parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(LayoutIds.fragment_message_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageCenterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the view that was
    // absent. Checks run in field order, so when several views are missing only the first one is
    // reported.
    missingId: {
      id = IdRes.iv_back;
      AppCompatImageView ivBack = ViewFinder.findViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = IdRes.iv_system_arrow;
      AppCompatImageView ivSystemArrow = ViewFinder.findViewById(rootView, id);
      if (ivSystemArrow == null) {
        break missingId;
      }

      id = IdRes.iv_system_icon;
      AppCompatImageView ivSystemIcon = ViewFinder.findViewById(rootView, id);
      if (ivSystemIcon == null) {
        break missingId;
      }

      id = IdRes.layout_system_entry;
      ConstraintLayout layoutSystemEntry = ViewFinder.findViewById(rootView, id);
      if (layoutSystemEntry == null) {
        break missingId;
      }

      id = IdRes.rv_normal_messages;
      RecyclerView rvNormalMessages = ViewFinder.findViewById(rootView, id);
      if (rvNormalMessages == null) {
        break missingId;
      }

      id = IdRes.tv_normal_empty;
      TextView tvNormalEmpty = ViewFinder.findViewById(rootView, id);
      if (tvNormalEmpty == null) {
        break missingId;
      }

      id = IdRes.tv_system_entry_preview;
      TextView tvSystemEntryPreview = ViewFinder.findViewById(rootView, id);
      if (tvSystemEntryPreview == null) {
        break missingId;
      }

      id = IdRes.tv_system_entry_title;
      TextView tvSystemEntryTitle = ViewFinder.findViewById(rootView, id);
      if (tvSystemEntryTitle == null) {
        break missingId;
      }

      id = IdRes.tv_title;
      TextView tvTitle = ViewFinder.findViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = IdRes.v_system_unread;
      View vSystemUnread = ViewFinder.findViewById(rootView, id);
      if (vSystemUnread == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast throws ClassCastException if the root
      // passed in is not a LinearLayout.
      return new FragmentMessageCenterBinding((LinearLayout) rootView, ivBack, ivSystemArrow,
          ivSystemIcon, layoutSystemEntry, rvNormalMessages, tvNormalEmpty, tvSystemEntryPreview,
          tvSystemEntryTitle, tvTitle, vSystemUnread);
    }
    // Converts the numeric id into a readable package:type/entry name, so a layout lacking
    // v_system_unread reports that name instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
