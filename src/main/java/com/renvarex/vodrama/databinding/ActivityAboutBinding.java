/*
 * Wraps the views of the about screen layout in typed final fields so callers reach them without
 * repeated lookups. inflate builds the view tree from LayoutIds.activity_about and hands its root
 * to bind. bind looks up each required child by id, wraps the header in a LayoutHeaderBinding, and
 * only then calls the private constructor. A missing child stops bind at once with a
 * NullPointerException that names the resource, so an instance either holds every view or is never
 * created.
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
import androidx.viewbinding.ViewBinding;

import res.IdRes;
import res.LayoutIds;

import util.ViewFinder;

public final class ActivityAboutBinding implements ViewBinding {
  /**
   * Root of the inflated tree; main refers to this same object, since bind fills both from
   * rootView.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the nested binding rather than the raw header view, so the header's own children are
   * reached through it.
   */
  @NonNull
  public final LayoutHeaderBinding header;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llAboutContactUs;

  @NonNull
  public final LinearLayout llAboutCurrentVersion;

  @NonNull
  public final LinearLayout llAboutIcp;

  @NonNull
  public final LinearLayout llAboutPrivacy;

  @NonNull
  public final LinearLayout llAboutSubscribeTerm;

  @NonNull
  public final LinearLayout llAboutUserTerm;

  @NonNull
  public final LinearLayout llAboutVipTerm;

  @NonNull
  public final LinearLayout llTestId;

  @NonNull
  public final LinearLayout llTestPom;

  /**
   * Not looked up by id: bind casts the root itself into this field, so it can never be the view
   * reported as missing.
   */
  @NonNull
  public final FrameLayout main;

  @NonNull
  public final View spacePom;

  @NonNull
  public final TextView tvAboutCurrentVersion;

  @NonNull
  public final TextView tvAboutIcp;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvIpom;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so no field is left
   * null.
   */
  private ActivityAboutBinding(@NonNull FrameLayout rootView, @NonNull LayoutHeaderBinding header,
      @NonNull ImageView ivLogo, @NonNull LinearLayout llAboutContactUs,
      @NonNull LinearLayout llAboutCurrentVersion, @NonNull LinearLayout llAboutIcp,
      @NonNull LinearLayout llAboutPrivacy, @NonNull LinearLayout llAboutSubscribeTerm,
      @NonNull LinearLayout llAboutUserTerm, @NonNull LinearLayout llAboutVipTerm,
      @NonNull LinearLayout llTestId, @NonNull LinearLayout llTestPom,
      @NonNull FrameLayout main, @NonNull View spacePom, @NonNull TextView tvAboutCurrentVersion,
      @NonNull TextView tvAboutIcp, @NonNull TextView tvId, @NonNull TextView tvIpom) {
    this.rootView = rootView;
    this.header = header;
    this.ivLogo = ivLogo;
    this.llAboutContactUs = llAboutContactUs;
    this.llAboutCurrentVersion = llAboutCurrentVersion;
    this.llAboutIcp = llAboutIcp;
    this.llAboutPrivacy = llAboutPrivacy;
    this.llAboutSubscribeTerm = llAboutSubscribeTerm;
    this.llAboutUserTerm = llAboutUserTerm;
    this.llAboutVipTerm = llAboutVipTerm;
    this.llTestId = llTestId;
    this.llTestPom = llTestPom;
    this.main = main;
    this.spacePom = spacePom;
    this.tvAboutCurrentVersion = tvAboutCurrentVersion;
    this.tvAboutIcp = tvAboutIcp;
    this.tvId = tvId;
    this.tvIpom = tvIpom;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root gets no container-specific
   * layout params and the caller must attach it.
   */
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, because the new root is added with
   * parent.addView.
   */
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build layout params that suit it.
    // attachToRoot stays false and attaching is done on the next lines, so the view handed to bind
    // is always the layout's own root, not the parent.
    View root = inflater.inflate(LayoutIds.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere, such as by setContentView; the root must be a
   * FrameLayout or the casts below throw ClassCastException.
   */
  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this fixed order, and id is set before each search. For example, if iv_logo
      // is absent, the block is left with id equal to IdRes.iv_logo, and none of the later views
      // is searched.
      id = IdRes.header;
      View header = ViewFinder.findOptionalViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header is wrapped straight after its null check, so LayoutHeaderBinding.bind never
      // receives a missing view.
      LayoutHeaderBinding binding_header = LayoutHeaderBinding.bind(header);
      id = IdRes.iv_logo;
      ImageView ivLogo = ViewFinder.findOptionalViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }
      id = IdRes.ll_about_contact_us;
      LinearLayout llAboutContactUs = ViewFinder.findOptionalViewById(rootView, id);
      if (llAboutContactUs == null) {
        break missingId;
      }
      id = IdRes.ll_about_current_version;
      LinearLayout llAboutCurrentVersion = ViewFinder.findOptionalViewById(rootView, id);
      if (llAboutCurrentVersion == null) {
        break missingId;
      }
      id = IdRes.ll_about_icp;
      LinearLayout llAboutIcp = ViewFinder.findOptionalViewById(rootView, id);
      if (llAboutIcp == null) {
        break missingId;
      }
      id = IdRes.ll_about_privacy;
      LinearLayout llAboutPrivacy = ViewFinder.findOptionalViewById(rootView, id);
      if (llAboutPrivacy == null) {
        break missingId;
      }
      id = IdRes.ll_about_subscribe_term;
      LinearLayout llAboutSubscribeTerm = ViewFinder.findOptionalViewById(rootView, id);
      if (llAboutSubscribeTerm == null) {
        break missingId;
      }
      id = IdRes.ll_about_user_term;
      LinearLayout llAboutUserTerm = ViewFinder.findOptionalViewById(rootView, id);
      if (llAboutUserTerm == null) {
        break missingId;
      }
      id = IdRes.ll_about_vip_term;
      LinearLayout llAboutVipTerm = ViewFinder.findOptionalViewById(rootView, id);
      if (llAboutVipTerm == null) {
        break missingId;
      }
      id = IdRes.ll_test_id;
      LinearLayout llTestId = ViewFinder.findOptionalViewById(rootView, id);
      if (llTestId == null) {
        break missingId;
      }
      id = IdRes.ll_test_pom;
      LinearLayout llTestPom = ViewFinder.findOptionalViewById(rootView, id);
      if (llTestPom == null) {
        break missingId;
      }
      FrameLayout main = (FrameLayout) rootView;
      id = IdRes.space_pom;
      View spacePom = ViewFinder.findOptionalViewById(rootView, id);
      if (spacePom == null) {
        break missingId;
      }
      id = IdRes.tv_about_current_version;
      TextView tvAboutCurrentVersion = ViewFinder.findOptionalViewById(rootView, id);
      if (tvAboutCurrentVersion == null) {
        break missingId;
      }
      id = IdRes.tv_about_icp;
      TextView tvAboutIcp = ViewFinder.findOptionalViewById(rootView, id);
      if (tvAboutIcp == null) {
        break missingId;
      }
      id = IdRes.tv_id;
      TextView tvId = ViewFinder.findOptionalViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }
      id = IdRes.tv_ipom;
      TextView tvIpom = ViewFinder.findOptionalViewById(rootView, id);
      if (tvIpom == null) {
        break missingId;
      }
      // Reached only when all sixteen lookups found a view; rootView goes in twice, as the root
      // and as main.
      return new ActivityAboutBinding((FrameLayout) rootView, binding_header, ivLogo,
          llAboutContactUs, llAboutCurrentVersion, llAboutIcp, llAboutPrivacy,
          llAboutSubscribeTerm, llAboutUserTerm, llAboutVipTerm, llTestId, llTestPom, main,
          spacePom, tvAboutCurrentVersion, tvAboutIcp, tvId, tvIpom);
    }
    // Reached only by a break; getResourceName turns the numeric id into its full resource name so
    // the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
