/*
 * Binds the login screen layout, whose LinearLayout root holds two EditTexts, two Buttons, an
 * IconCheckBox, several image and container views, and the nested header. inflate creates the tree
 * from LayoutIds.activity_login and passes it to bind. bind searches for fourteen required
 * children in a fixed order, wraps the header in a LayoutHeaderBinding as soon as it is found, and
 * casts the root into main. The first absent child stops bind with a NullPointerException naming
 * its resource; otherwise the private constructor stores every view.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.renvarex.vodrama.widget.IconCheckBox;

import res.IdRes;
import res.LayoutIds;

import util.ViewFinder;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnLoginCode;

  @NonNull
  public final IconCheckBox cbLoginTerm;

  @NonNull
  public final EditText edtLoginCode;

  @NonNull
  public final EditText edtLoginPhone;

  @NonNull
  public final FrameLayout flLogin;

  /**
   * Nested binding made from the header view rather than the view itself.
   */
  @NonNull
  public final LayoutHeaderBinding header;

  @NonNull
  public final ImageView ivLoginClear;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final LinearLayout llPhone;

  @NonNull
  public final LinearLayout llPrivacy;

  @NonNull
  public final LinearLayout llSms;

  /**
   * Not searched by id: it is the root itself, so main and getRoot() return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView tvLoginTerm;

  @NonNull
  public final View viewLoginDisable;

  /**
   * Called only from bind once every view is found. Several parameters share a type, so arguments
   * placed in the wrong order would still compile; the call at the end of bind must keep this
   * parameter order.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogin,
      @NonNull Button btnLoginCode, @NonNull IconCheckBox cbLoginTerm,
      @NonNull EditText edtLoginCode, @NonNull EditText edtLoginPhone, @NonNull FrameLayout flLogin,
      @NonNull LayoutHeaderBinding header, @NonNull ImageView ivLoginClear,
      @NonNull AppCompatImageView ivLogo, @NonNull LinearLayout llPhone,
      @NonNull LinearLayout llPrivacy, @NonNull LinearLayout llSms, @NonNull LinearLayout main,
      @NonNull TextView tvLoginTerm, @NonNull View viewLoginDisable) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnLoginCode = btnLoginCode;
    this.cbLoginTerm = cbLoginTerm;
    this.edtLoginCode = edtLoginCode;
    this.edtLoginPhone = edtLoginPhone;
    this.flLogin = flLogin;
    this.header = header;
    this.ivLoginClear = ivLoginClear;
    this.ivLogo = ivLogo;
    this.llPhone = llPhone;
    this.llPrivacy = llPrivacy;
    this.llSms = llSms;
    this.main = main;
    this.tvLoginTerm = tvLoginTerm;
    this.viewLoginDisable = viewLoginDisable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params; attachment happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in alphabetical order of the ids, and each sets id first. For example, if both
      // edt_login_code and ll_sms are absent, bind stops at edt_login_code and the message names
      // only that one.
      id = IdRes.btn_login;
      Button btnLogin = ViewFinder.findOptionalViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }
      id = IdRes.btn_login_code;
      Button btnLoginCode = ViewFinder.findOptionalViewById(rootView, id);
      if (btnLoginCode == null) {
        break missingId;
      }
      id = IdRes.cb_login_term;
      IconCheckBox cbLoginTerm = ViewFinder.findOptionalViewById(rootView, id);
      if (cbLoginTerm == null) {
        break missingId;
      }
      id = IdRes.edt_login_code;
      EditText edtLoginCode = ViewFinder.findOptionalViewById(rootView, id);
      if (edtLoginCode == null) {
        break missingId;
      }
      id = IdRes.edt_login_phone;
      EditText edtLoginPhone = ViewFinder.findOptionalViewById(rootView, id);
      if (edtLoginPhone == null) {
        break missingId;
      }
      id = IdRes.fl_login;
      FrameLayout flLogin = ViewFinder.findOptionalViewById(rootView, id);
      if (flLogin == null) {
        break missingId;
      }
      id = IdRes.header;
      View header = ViewFinder.findOptionalViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Wrapped right after its null check, so LayoutHeaderBinding.bind never receives a missing
      // header.
      LayoutHeaderBinding binding_header = LayoutHeaderBinding.bind(header);
      id = IdRes.iv_login_clear;
      ImageView ivLoginClear = ViewFinder.findOptionalViewById(rootView, id);
      if (ivLoginClear == null) {
        break missingId;
      }
      id = IdRes.iv_logo;
      AppCompatImageView ivLogo = ViewFinder.findOptionalViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }
      id = IdRes.ll_phone;
      LinearLayout llPhone = ViewFinder.findOptionalViewById(rootView, id);
      if (llPhone == null) {
        break missingId;
      }
      id = IdRes.ll_privacy;
      LinearLayout llPrivacy = ViewFinder.findOptionalViewById(rootView, id);
      if (llPrivacy == null) {
        break missingId;
      }
      id = IdRes.ll_sms;
      LinearLayout llSms = ViewFinder.findOptionalViewById(rootView, id);
      if (llSms == null) {
        break missingId;
      }
      // Cast without a search; a root that is not a LinearLayout throws ClassCastException here,
      // even though the earlier lookups have already passed.
      LinearLayout main = (LinearLayout) rootView;
      id = IdRes.tv_login_term;
      TextView tvLoginTerm = ViewFinder.findOptionalViewById(rootView, id);
      if (tvLoginTerm == null) {
        break missingId;
      }
      id = IdRes.view_login_disable;
      View viewLoginDisable = ViewFinder.findOptionalViewById(rootView, id);
      if (viewLoginDisable == null) {
        break missingId;
      }
      // Reached only when all fourteen lookups returned views; rootView is passed both as the root
      // and as main.
      return new ActivityLoginBinding((LinearLayout) rootView, btnLogin, btnLoginCode, cbLoginTerm,
          edtLoginCode, edtLoginPhone, flLogin, binding_header, ivLoginClear, ivLogo, llPhone,
          llPrivacy, llSms, main, tvLoginTerm, viewLoginDisable);
    }
    // The id left by the last assignment before the break is turned into its resource name, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
