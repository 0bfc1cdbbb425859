/*
 * Holds typed references to the views of the search screen layout, so callers use fields instead
 * of repeated lookups by ID. Both inflate overloads build the layout and pass its root to bind.
 * bind resolves 31 required children in a fixed order and only then calls the private constructor,
 * so every child field of a returned binding has passed a null check. The root must be a
 * ConstraintLayout, because bind casts it. All fields are final, set once, and not shared between
 * instances.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.imageview.ShapeableImageView;

import res.IdRes;
import res.LayoutIds;

import util.ViewFinder;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 */
public final class FragmentSearchBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot with the narrowed ConstraintLayout type, which bind
   * enforces by casting the view it receives.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCustomService;

  @NonNull
  public final TextView btnNetRetry;

  @NonNull
  public final ChipGroup chipGroupHistory;

  @NonNull
  public final AppCompatEditText etQuery;

  @NonNull
  public final FrameLayout flSearchPanel;

  /**
   * Guidelines draw nothing but are still required, so removing either one from the layout makes
   * bind throw.
   */
  @NonNull
  public final Guideline glSearchBarBottom;

  @NonNull
  public final Guideline glSearchBarTop;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivClearHistory;

  @NonNull
  public final AppCompatImageView ivClearQuery;

  @NonNull
  public final AppCompatImageView ivEmptyIcon;

  @NonNull
  public final AppCompatImageView ivError;

  @NonNull
  public final ShapeableImageView ivSearchBg;

  @NonNull
  public final AppCompatImageView ivSearchIcon;

  @NonNull
  public final ConstraintLayout layoutNoNetwork;

  @NonNull
  public final ConstraintLayout layoutSearchHistorySection;

  @NonNull
  public final LinearLayout llSearchLoading;

  @NonNull
  public final LottieAnimationView lottieFooterLoading;

  @NonNull
  public final RecyclerView rvEmptyHot;

  @NonNull
  public final RecyclerView rvHot;

  @NonNull
  public final RecyclerView rvSearchResult;

  @NonNull
  public final RecyclerView rvSuggest;

  @NonNull
  public final NestedScrollView scrollInitial;

  @NonNull
  public final NestedScrollView scrollSearchEmpty;

  @NonNull
  public final TextView tvDoSearch;

  @NonNull
  public final TextView tvEmptyHint;

  @NonNull
  public final TextView tvEmptyHotTitle;

  @NonNull
  public final TextView tvErrorMsg;

  @NonNull
  public final TextView tvFooterStatus;

  @NonNull
  public final TextView tvHistorySectionTitle;

  @NonNull
  public final TextView tvHotTitle;

  /**
   * Each argument arrives here only after bind has checked it for null. Argument order must match
   * the call at the end of bind, and many arguments share a type, so swapping two of the same type
   * would still compile and bind the wrong views.
   */
  private FragmentSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCustomService, @NonNull TextView btnNetRetry,
      @NonNull ChipGroup chipGroupHistory, @NonNull AppCompatEditText etQuery,
      @NonNull FrameLayout flSearchPanel, @NonNull Guideline glSearchBarBottom,
      @NonNull Guideline glSearchBarTop, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivClearHistory, @NonNull AppCompatImageView ivClearQuery,
      @NonNull AppCompatImageView ivEmptyIcon, @NonNull AppCompatImageView ivError,
      @NonNull ShapeableImageView ivSearchBg, @NonNull AppCompatImageView ivSearchIcon,
      @NonNull ConstraintLayout layoutNoNetwork,
      @NonNull ConstraintLayout layoutSearchHistorySection,
      @NonNull LinearLayout llSearchLoading, @NonNull LottieAnimationView lottieFooterLoading,
      @NonNull RecyclerView rvEmptyHot, @NonNull RecyclerView rvHot,
      @NonNull RecyclerView rvSearchResult, @NonNull RecyclerView rvSuggest,
      @NonNull NestedScrollView scrollInitial, @NonNull NestedScrollView scrollSearchEmpty,
      @NonNull TextView tvDoSearch, @NonNull TextView tvEmptyHint,
      @NonNull TextView tvEmptyHotTitle, @NonNull TextView tvErrorMsg,
      @NonNull TextView tvFooterStatus, @NonNull TextView tvHistorySectionTitle,
      @NonNull TextView tvHotTitle) {
    this.rootView = rootView;
    this.btnCustomService = btnCustomService;
    this.btnNetRetry = btnNetRetry;
    this.chipGroupHistory = chipGroupHistory;
    this.etQuery = etQuery;
    this.flSearchPanel = flSearchPanel;
    this.glSearchBarBottom = glSearchBarBottom;
    this.glSearchBarTop = glSearchBarTop;
    this.ivBack = ivBack;
    this.ivClearHistory = ivClearHistory;
    this.ivClearQuery = ivClearQuery;
    this.ivEmptyIcon = ivEmptyIcon;
    this.ivError = ivError;
    this.ivSearchBg = ivSearchBg;
    this.ivSearchIcon = ivSearchIcon;
    this.layoutNoNetwork = layoutNoNetwork;
    this.layoutSearchHistorySection = layoutSearchHistorySection;
    this.llSearchLoading = llSearchLoading;
    this.lottieFooterLoading = lottieFooterLoading;
    this.rvEmptyHot = rvEmptyHot;
    this.rvHot = rvHot;
    this.rvSearchResult = rvSearchResult;
    this.rvSuggest = rvSuggest;
    this.scrollInitial = scrollInitial;
    this.scrollSearchEmpty = scrollSearchEmpty;
    this.tvDoSearch = tvDoSearch;
    this.tvEmptyHint = tvEmptyHint;
    this.tvEmptyHotTitle = tvEmptyHotTitle;
    this.tvErrorMsg = tvErrorMsg;
    this.tvFooterStatus = tvFooterStatus;
    this.tvHistorySectionTitle = tvHistorySectionTitle;
    this.tvHotTitle = tvHotTitle;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers need no cast, and
   * returns the same view bind was given.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no parent to build LayoutParams from, so the layout_
   * attributes on the XML root are not applied until the view is added to a container.
   */
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater returns the layout root rather than the parent. Passing
    // the parent still lets it create matching LayoutParams; attaching is done by hand below.
    View root = inflater.inflate(LayoutIds.fragment_search, parent, false);
    // A true attachToParent needs a non-null parent, because addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing child still throws, but only after the root has
    // already been added to the parent.
    return bind(root);
  }

  /**
   * Works on any already-inflated tree, not just one made by inflate. The tree must contain every
   * required ID with a view of the matching type.
   */
  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break leaves this labeled block without reaching the return, so control falls to the throw
    // while id still holds the ID that failed. Reaching the return means all 31 lookups found a
    // view.
    missingId: {
      // id is set before each lookup so the failure message can name it. If et_query is absent,
      // the first three lookups succeed, then id becomes IdRes.et_query, findView returns null,
      // and the break reports et_query.
      id = IdRes.btn_custom_service;
      // The cast assumes the view with this ID is a TextView. A view of another type throws
      // ClassCastException here instead of the missing-view exception.
      TextView btnCustomService = (TextView) ViewFinder.findView(rootView, id);
      if (btnCustomService == null) {
        break missingId;
      }

      id = IdRes.btn_net_retry;
      TextView btnNetRetry = (TextView) ViewFinder.findView(rootView, id);
      if (btnNetRetry == null) {
        break missingId;
      }

      id = IdRes.chip_group_history;
      ChipGroup chipGroupHistory = (ChipGroup) ViewFinder.findView(rootView, id);
      if (chipGroupHistory == null) {
        break missingId;
      }

      id = IdRes.et_query;
      AppCompatEditText etQuery = (AppCompatEditText) ViewFinder.findView(rootView, id);
      if (etQuery == null) {
        break missingId;
      }

      id = IdRes.fl_search_panel;
      FrameLayout flSearchPanel = (FrameLayout) ViewFinder.findView(rootView, id);
      if (flSearchPanel == null) {
        break missingId;
      }

      id = IdRes.gl_search_bar_bottom;
      Guideline glSearchBarBottom = (Guideline) ViewFinder.findView(rootView, id);
      if (glSearchBarBottom == null) {
        break missingId;
      }

      id = IdRes.gl_search_bar_top;
      Guideline glSearchBarTop = (Guideline) ViewFinder.findView(rootView, id);
      if (glSearchBarTop == null) {
        break missingId;
      }

      id = IdRes.iv_back;
      AppCompatImageView ivBack = (AppCompatImageView) ViewFinder.findView(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = IdRes.iv_clear_history;
      AppCompatImageView ivClearHistory = (AppCompatImageView) ViewFinder.findView(rootView, id);
      if (ivClearHistory == null) {
        break missingId;
      }

      id = IdRes.iv_clear_query;
      AppCompatImageView ivClearQuery = (AppCompatImageView) ViewFinder.findView(rootView, id);
      if (ivClearQuery == null) {
        break missingId;
      }

      id = IdRes.iv_empty_icon;
      AppCompatImageView ivEmptyIcon = (AppCompatImageView) ViewFinder.findView(rootView, id);
      if (ivEmptyIcon == null) {
        break missingId;
      }

      id = IdRes.iv_error;
      AppCompatImageView ivError = (AppCompatImageView) ViewFinder.findView(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = IdRes.iv_search_bg;
      // The cast targets the Material ShapeableImageView subclass, so a plain image view under
      // this ID would fail the cast.
      ShapeableImageView ivSearchBg = (ShapeableImageView) ViewFinder.findView(rootView, id);
      if (ivSearchBg == null) {
        break missingId;
      }

      id = IdRes.iv_search_icon;
      AppCompatImageView ivSearchIcon = (AppCompatImageView) ViewFinder.findView(rootView, id);
      if (ivSearchIcon == null) {
        break missingId;
      }

      id = IdRes.layout_no_network;
      ConstraintLayout layoutNoNetwork = (ConstraintLayout) ViewFinder.findView(rootView, id);
      if (layoutNoNetwork == null) {
        break missingId;
      }

      id = IdRes.layout_search_history_section;
      ConstraintLayout layoutSearchHistorySection = (ConstraintLayout) ViewFinder.findView(rootView, id);
      if (layoutSearchHistorySection == null) {
        break missingId;
      }

      id = IdRes.ll_search_loading;
      LinearLayout llSearchLoading = (LinearLayout) ViewFinder.findView(rootView, id);
      if (llSearchLoading == null) {
        break missingId;
      }

      id = IdRes.lottie_footer_loading;
      // Needs the Lottie library's view class under this ID; its type is checked by the cast, not
      // by the null test.
      LottieAnimationView lottieFooterLoading = (LottieAnimationView) ViewFinder.findView(rootView, id);
      if (lottieFooterLoading == null) {
        break missingId;
      }

      id = IdRes.rv_empty_hot;
      RecyclerView rvEmptyHot = (RecyclerView) ViewFinder.findView(rootView, id);
      if (rvEmptyHot == null) {
        break missingId;
      }

      id = IdRes.rv_hot;
      RecyclerView rvHot = (RecyclerView) ViewFinder.findView(rootView, id);
      if (rvHot == null) {
        break missingId;
      }

      id = IdRes.rv_search_result;
      RecyclerView rvSearchResult = (RecyclerView) ViewFinder.findView(rootView, id);
      if (rvSearchResult == null) {
        break missingId;
      }

      id = IdRes.rv_suggest;
      RecyclerView rvSuggest = (RecyclerView) ViewFinder.findView(rootView, id);
      if (rvSuggest == null) {
        break missingId;
      }

      id = IdRes.scroll_initial;
      NestedScrollView scrollInitial = (NestedScrollView) ViewFinder.findView(rootView, id);
      if (scrollInitial == null) {
        break missingId;
      }

      id = IdRes.scroll_search_empty;
      NestedScrollView scrollSearchEmpty = (NestedScrollView) ViewFinder.findView(rootView, id);
      if (scrollSearchEmpty == null) {
        break missingId;
      }

      id = IdRes.tv_do_search;
      TextView tvDoSearch = (TextView) ViewFinder.findView(rootView, id);
      if (tvDoSearch == null) {
        break missingId;
      }

      id = IdRes.tv_empty_hint;
      TextView tvEmptyHint = (TextView) ViewFinder.findView(rootView, id);
      if (tvEmptyHint == null) {
        break missingId;
      }

      id = IdRes.tv_empty_hot_title;
      TextView tvEmptyHotTitle = (TextView) ViewFinder.findView(rootView, id);
      if (tvEmptyHotTitle == null) {
        break missingId;
      }

      id = IdRes.tv_error_msg;
      TextView tvErrorMsg = (TextView) ViewFinder.findView(rootView, id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      id = IdRes.tv_footer_status;
      TextView tvFooterStatus = (TextView) ViewFinder.findView(rootView, id);
      if (tvFooterStatus == null) {
        break missingId;
      }

      id = IdRes.tv_history_section_title;
      TextView tvHistorySectionTitle = (TextView) ViewFinder.findView(rootView, id);
      if (tvHistorySectionTitle == null) {
        break missingId;
      }

      id = IdRes.tv_hot_title;
      TextView tvHotTitle = (TextView) ViewFinder.findView(rootView, id);
      if (tvHotTitle == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a root that is not a
      // ConstraintLayout throws ClassCastException even when every child exists.
      return new FragmentSearchBinding((ConstraintLayout) rootView, btnCustomService, btnNetRetry,
          chipGroupHistory, etQuery, flSearchPanel, glSearchBarBottom, glSearchBarTop, ivBack,
          ivClearHistory, ivClearQuery, ivEmptyIcon, ivError, ivSearchBg, ivSearchIcon,
          layoutNoNetwork, layoutSearchHistorySection, llSearchLoading, lottieFooterLoading,
          rvEmptyHot, rvHot, rvSearchResult, rvSuggest, scrollInitial, scrollSearchEmpty,
          tvDoSearch, tvEmptyHint, tvEmptyHotTitle, tvErrorMsg, tvFooterStatus,
          tvHistorySectionTitle, tvHotTitle);
    }
    // Reached only through a break. getResourceName turns the integer ID into its full
    // package:type/entry name for the message, and throws Resources.NotFoundException if the ID is
    // not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException because a missing view would otherwise leave a @NonNull
    // field null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
