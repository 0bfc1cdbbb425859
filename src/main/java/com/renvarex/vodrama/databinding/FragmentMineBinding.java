/*
 * Binds the "mine" screen's view tree, whose FrameLayout root contains an AppBarLayout and
 * CoordinatorLayout, avatar images, several info and menu texts, VIP panels, a message dot, and a
 * SlidingTabLayout2 tab strip beside a ViewPager2. The inflate overloads load the layout and then
 * call bind, which also works on a tree inflated elsewhere. bind resolves twenty-six views by id
 * and takes the root itself as the twenty-seventh. It stores each in a final field, or throws
 * NullPointerException naming the first id it cannot find. Nothing here connects the tab strip to
 * the pager or sets any content, so that is left to the code holding the binding.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;

import com.flyco.tablayout.SlidingTabLayout2;
import com.google.android.material.appbar.AppBarLayout;
import com.renvarex.vodrama.widget.CircleImageView;

import res.IdRes;
import res.LayoutIds;

import util.ViewFinder;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * The same object as flContainer; bind passes the cast root for both.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appbarMine;

  @NonNull
  public final FrameLayout communityContainerTabContainer;

  /**
   * Not found by id: bind assigns the root itself here, so flContainer and getRoot() are
   * interchangeable and changing one changes the other.
   */
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ConstraintLayout flMineBoard;

  @NonNull
  public final FrameLayout flVip;

  @NonNull
  public final FrameLayout flVipUnRegister;

  /**
   * Declared as AppCompatImageView; bind's lookup result is assigned to this type, so the view in
   * the layout must be compatible with it.
   */
  @NonNull
  public final AppCompatImageView head;

  /**
   * Several views come in pairs, one with a Collapsed suffix (avatar, login text, info row). bind
   * requires both members of each pair to exist, so removing either from the layout makes bind
   * throw.
   */
  @NonNull
  public final CircleImageView ivMineAvatar;

  @NonNull
  public final CircleImageView ivMineAvatarCollapsed;

  @NonNull
  public final LinearLayout llInfoCollapsed;

  @NonNull
  public final LinearLayout llInfoMine;

  @NonNull
  public final CoordinatorLayout mineCL;

  /**
   * The tab strip and vpMineFollow are bound independently here; linking them is left to the
   * caller.
   */
  @NonNull
  public final SlidingTabLayout2 stlMineFollow;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvMineCreator;

  @NonNull
  public final TextView tvMineId;

  @NonNull
  public final TextView tvMineLogin;

  @NonNull
  public final TextView tvMineLoginCollapsed;

  @NonNull
  public final TextView tvMineMember;

  @NonNull
  public final TextView tvMineMessage;

  @NonNull
  public final TextView tvMineSetting;

  @NonNull
  public final TextView tvMineVipBtn;

  @NonNull
  public final TextView tvMineVipDate;

  @NonNull
  public final TextView tvMineVipState;

  @NonNull
  public final TextView tvMineWelfare;

  /**
   * Typed as plain View, so only View methods such as setVisibility are available without a cast.
   */
  @NonNull
  public final View vMineMessageDot;

  @NonNull
  public final ViewPager2 vpMineFollow;

  /**
   * Private; the only caller is bind, which passes flContainer twice, as rootView and as the
   * flContainer field.
   */
  private FragmentMineBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appbarMine,
      @NonNull FrameLayout communityContainerTabContainer, @NonNull FrameLayout flContainer,
      @NonNull ConstraintLayout flMineBoard, @NonNull FrameLayout flVip,
      @NonNull FrameLayout flVipUnRegister, @NonNull AppCompatImageView head,
      @NonNull CircleImageView ivMineAvatar, @NonNull CircleImageView ivMineAvatarCollapsed,
      @NonNull LinearLayout llInfoCollapsed, @NonNull LinearLayout llInfoMine,
      @NonNull CoordinatorLayout mineCL, @NonNull SlidingTabLayout2 stlMineFollow,
      @NonNull TextView tvEdit, @NonNull TextView tvMineCreator, @NonNull TextView tvMineId,
      @NonNull TextView tvMineLogin, @NonNull TextView tvMineLoginCollapsed,
      @NonNull TextView tvMineMember, @NonNull TextView tvMineMessage,
      @NonNull TextView tvMineSetting, @NonNull TextView tvMineVipBtn,
      @NonNull TextView tvMineVipDate, @NonNull TextView tvMineVipState,
      @NonNull TextView tvMineWelfare, @NonNull View vMineMessageDot,
      @NonNull ViewPager2 vpMineFollow) {
    this.rootView = rootView;
    this.appbarMine = appbarMine;
    this.communityContainerTabContainer = communityContainerTabContainer;
    this.flContainer = flContainer;
    this.flMineBoard = flMineBoard;
    this.flVip = flVip;
    this.flVipUnRegister = flVipUnRegister;
    this.head = head;
    this.ivMineAvatar = ivMineAvatar;
    this.ivMineAvatarCollapsed = ivMineAvatarCollapsed;
    this.llInfoCollapsed = llInfoCollapsed;
    this.llInfoMine = llInfoMine;
    this.mineCL = mineCL;
    this.stlMineFollow = stlMineFollow;
    this.tvEdit = tvEdit;
    this.tvMineCreator = tvMineCreator;
    this.tvMineId = tvMineId;
    this.tvMineLogin = tvMineLogin;
    this.tvMineLoginCollapsed = tvMineLoginCollapsed;
    this.tvMineMember = tvMineMember;
    this.tvMineMessage = tvMineMessage;
    this.tvMineSetting = tvMineSetting;
    this.tvMineVipBtn = tvMineVipBtn;
    this.tvMineVipDate = tvMineVipDate;
    this.tvMineVipState = tvMineVipState;
    this.tvMineWelfare = tvMineWelfare;
    this.vMineMessageDot = vMineMessageDot;
    this.vpMineFollow = vpMineFollow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the returned root has no container layout params until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to inflate as false so the call returns this layout's root,
    // which bind requires; when the caller asks to attach, the root is added to the parent
    // afterwards, and parent must then be non-null.
    View root = inflater.inflate(LayoutIds.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Before each search the view's id is written to id, so breaking out leaves the id of the view
    // that failed; lookups follow field order, so the earliest missing view is the one reported.
    missingId: {
      id = IdRes.appbar_mine;
      AppBarLayout appbarMine = ViewFinder.findViewById(rootView, id);
      if (appbarMine == null) {
        break missingId;
      }

      id = IdRes.community_container_tab_container;
      FrameLayout communityContainerTabContainer = ViewFinder.findViewById(rootView, id);
      if (communityContainerTabContainer == null) {
        break missingId;
      }

      // No lookup and no id update: the root is cast directly. It runs after the appbar and
      // tab-container checks, so a non-FrameLayout root that has both of those views fails here
      // with ClassCastException rather than the missing-view exception.
      FrameLayout flContainer = (FrameLayout) rootView;

      id = IdRes.fl_mine_board;
      ConstraintLayout flMineBoard = ViewFinder.findViewById(rootView, id);
      if (flMineBoard == null) {
        break missingId;
      }

      id = IdRes.fl_vip;
      FrameLayout flVip = ViewFinder.findViewById(rootView, id);
      if (flVip == null) {
        break missingId;
      }

      id = IdRes.fl_vip_un_register;
      FrameLayout flVipUnRegister = ViewFinder.findViewById(rootView, id);
      if (flVipUnRegister == null) {
        break missingId;
      }

      id = IdRes.head;
      AppCompatImageView head = ViewFinder.findViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = IdRes.iv_mine_avatar;
      CircleImageView ivMineAvatar = ViewFinder.findViewById(rootView, id);
      if (ivMineAvatar == null) {
        break missingId;
      }

      id = IdRes.iv_mine_avatar_collapsed;
      CircleImageView ivMineAvatarCollapsed = ViewFinder.findViewById(rootView, id);
      if (ivMineAvatarCollapsed == null) {
        break missingId;
      }

      id = IdRes.ll_info_collapsed;
      LinearLayout llInfoCollapsed = ViewFinder.findViewById(rootView, id);
      if (llInfoCollapsed == null) {
        break missingId;
      }

      id = IdRes.ll_info_mine;
      LinearLayout llInfoMine = ViewFinder.findViewById(rootView, id);
      if (llInfoMine == null) {
        break missingId;
      }

      // The resource name has a capitalized part (mine_CL), which becomes the field mineCL;
      // renaming the id in the layout changes the IdRes member this line refers to.
      id = IdRes.mine_CL;
      CoordinatorLayout mineCL = ViewFinder.findViewById(rootView, id);
      if (mineCL == null) {
        break missingId;
      }

      id = IdRes.stl_mine_follow;
      SlidingTabLayout2 stlMineFollow = ViewFinder.findViewById(rootView, id);
      if (stlMineFollow == null) {
        break missingId;
      }

      id = IdRes.tv_edit;
      TextView tvEdit = ViewFinder.findViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = IdRes.tv_mine_creator;
      TextView tvMineCreator = ViewFinder.findViewById(rootView, id);
      if (tvMineCreator == null) {
        break missingId;
      }

      id = IdRes.tv_mine_id;
      TextView tvMineId = ViewFinder.findViewById(rootView, id);
      if (tvMineId == null) {
        break missingId;
      }

      id = IdRes.tv_mine_login;
      TextView tvMineLogin = ViewFinder.findViewById(rootView, id);
      if (tvMineLogin == null) {
        break missingId;
      }

      id = IdRes.tv_mine_login_collapsed;
      TextView tvMineLoginCollapsed = ViewFinder.findViewById(rootView, id);
      if (tvMineLoginCollapsed == null) {
        break missingId;
      }

      id = IdRes.tv_mine_member;
      TextView tvMineMember = ViewFinder.findViewById(rootView, id);
      if (tvMineMember == null) {
        break missingId;
      }

      id = IdRes.tv_mine_message;
      TextView tvMineMessage = ViewFinder.findViewById(rootView, id);
      if (tvMineMessage == null) {
        break missingId;
      }

      id = IdRes.tv_mine_setting;
      TextView tvMineSetting = ViewFinder.findViewById(rootView, id);
      if (tvMineSetting == null) {
        break missingId;
      }

      id = IdRes.tv_mine_vip_btn;
      TextView tvMineVipBtn = ViewFinder.findViewById(rootView, id);
      if (tvMineVipBtn == null) {
        break missingId;
      }

      id = IdRes.tv_mine_vip_date;
      TextView tvMineVipDate = ViewFinder.findViewById(rootView, id);
      if (tvMineVipDate == null) {
        break missingId;
      }

      id = IdRes.tv_mine_vip_state;
      TextView tvMineVipState = ViewFinder.findViewById(rootView, id);
      if (tvMineVipState == null) {
        break missingId;
      }

      id = IdRes.tv_mine_welfare;
      TextView tvMineWelfare = ViewFinder.findViewById(rootView, id);
      if (tvMineWelfare == null) {
        break missingId;
      }

      id = IdRes.v_mine_message_dot;
      View vMineMessageDot = ViewFinder.findViewById(rootView, id);
      if (vMineMessageDot == null) {
        break missingId;
      }

      id = IdRes.vp_mine_follow;
      ViewPager2 vpMineFollow = ViewFinder.findViewById(rootView, id);
      if (vpMineFollow == null) {
        break missingId;
      }

      // flContainer appears twice because the root fills both the rootView and flContainer fields;
      // only views that passed their null check reach this call.
      return new FragmentMineBinding(flContainer, appbarMine, communityContainerTabContainer,
          flContainer, flMineBoard, flVip, flVipUnRegister, head, ivMineAvatar,
          ivMineAvatarCollapsed, llInfoCollapsed, llInfoMine, mineCL, stlMineFollow, tvEdit,
          tvMineCreator, tvMineId, tvMineLogin, tvMineLoginCollapsed, tvMineMember, tvMineMessage,
          tvMineSetting, tvMineVipBtn, tvMineVipDate, tvMineVipState, tvMineWelfare,
          vMineMessageDot, vpMineFollow);
    }
    // Resolves the stored id to a package:type/entry name for the message, e.g. a layout missing
    // vp_mine_follow fails after all earlier lookups pass and names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
