/*
 * Binds the drama edit screen, whose ConstraintLayout root holds a back icon, a title, a
 * RecyclerView, two Space views, a divider and three action texts: cancel, delete and select all.
 * inflate loads the layout and passes the root to bind, which looks up all nine children in field
 * order. It stops with NullPointerException at the first missing one, otherwise building a binding
 * whose final fields screen code uses directly.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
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

public final class FragmentMineDramaEditBinding implements ViewBinding {
  /**
   * Filled by casting the view given to bind, so that view must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivDramaBack;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * android.widget.Space draws nothing; the spaceStatus and spaceTitle fields are bound like the
   * other views, so they must exist in the layout even though they only reserve room.
   */
  @NonNull
  public final Space spaceStatus;

  @NonNull
  public final Space spaceTitle;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vDivider;

  /**
   * Private; bind is the only way to get an instance and passes views already checked for null.
   */
  private FragmentMineDramaEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivDramaBack, @NonNull RecyclerView recyclerView,
      @NonNull Space spaceStatus, @NonNull Space spaceTitle, @NonNull TextView tvCancel,
      @NonNull TextView tvDelete, @NonNull TextView tvSelectAll, @NonNull TextView tvTitle,
      @NonNull View vDivider) {
    this.rootView = rootView;
    this.ivDramaBack = ivDramaBack;
    this.recyclerView = recyclerView;
    this.spaceStatus = spaceStatus;
    this.spaceTitle = spaceTitle;
    this.tvCancel = tvCancel;
    this.tvDelete = tvDelete;
    this.tvSelectAll = tvSelectAll;
    this.tvTitle = tvTitle;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineDramaEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached with no parent, so the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineDramaEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is asked not to attach so it returns this layout's root for bind; attaching happens
    // separately and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.fragment_mine_drama_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineDramaEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before every lookup, so the break leaves it set to the absent view's id for
    // the message below.
    missingId: {
      id = IdRes.iv_drama_back;
      AppCompatImageView ivDramaBack = ViewFinder.findViewById(rootView, id);
      if (ivDramaBack == null) {
        break missingId;
      }

      // The field name matches the id name recyclerView, unlike the snake_case ids around it.
      id = IdRes.recyclerView;
      RecyclerView recyclerView = ViewFinder.findViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = IdRes.space_status;
      Space spaceStatus = ViewFinder.findViewById(rootView, id);
      if (spaceStatus == null) {
        break missingId;
      }

      id = IdRes.space_title;
      Space spaceTitle = ViewFinder.findViewById(rootView, id);
      if (spaceTitle == null) {
        break missingId;
      }

      id = IdRes.tv_cancel;
      TextView tvCancel = ViewFinder.findViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = IdRes.tv_delete;
      TextView tvDelete = ViewFinder.findViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = IdRes.tv_select_all;
      TextView tvSelectAll = ViewFinder.findViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = IdRes.tv_title;
      TextView tvTitle = ViewFinder.findViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = IdRes.v_divider;
      View vDivider = ViewFinder.findViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after all nine lookups, so a wrong root type only shows up
      // once every child has been found.
      return new FragmentMineDramaEditBinding((ConstraintLayout) rootView, ivDramaBack, recyclerView,
          spaceStatus, spaceTitle, tvCancel, tvDelete, tvSelectAll, tvTitle, vDivider);
    }
    // Reports the first missing view by resource name, e.g. an absent tv_delete is named even if
    // tv_select_all is also missing, since tv_delete is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
