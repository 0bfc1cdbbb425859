/*
 * Binds the fragment_browse_only_feed layout: a FrameLayout root holding a LinearLayout, three
 * TextViews and a ViewPager2. The inflate overloads build the tree and pass it to bind. bind
 * checks five ids in a fixed order and stops at the first missing one, throwing an exception that
 * carries its resource name. A binding therefore exists only when all five children were found.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import res.IdRes;
import res.LayoutIds;
import util.ViewFinder;

public final class FragmentBrowseOnlyFeedBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final LinearLayout llBrowserOnly;

  public final TextView tvEnterAgree;

  public final TextView tvTitle;

  public final TextView tvUserAndPrivacy;

  /**
   * Found here only; no adapter is set by this class.
   */
  public final ViewPager2 viewPager;

  private FragmentBrowseOnlyFeedBinding(FrameLayout rootView,
      LinearLayout llBrowserOnly, TextView tvEnterAgree,
      TextView tvTitle, TextView tvUserAndPrivacy,
      ViewPager2 viewPager) {
    this.rootView = rootView;
    this.llBrowserOnly = llBrowserOnly;
    this.tvEnterAgree = tvEnterAgree;
    this.tvTitle = tvTitle;
    this.tvUserAndPrivacy = tvUserAndPrivacy;
    this.viewPager = viewPager;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentBrowseOnlyFeedBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentBrowseOnlyFeedBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only shapes layout params; attaching happens by addView
    // and needs a non-null parent when requested.
    View root = inflater.inflate(LayoutIds.fragment_browse_only_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentBrowseOnlyFeedBinding bind(View rootView) {
    int id;
    // id is reassigned before each null check, so after a break it names the missing view. For
    // example, if the first four are found and viewPager is not, the message names viewPager.
    missingId: {
      id = IdRes.ll_browser_only;
      LinearLayout llBrowserOnly = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llBrowserOnly == null) {
        break missingId;
      }

      id = IdRes.tv_enter_agree;
      TextView tvEnterAgree = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvEnterAgree == null) {
        break missingId;
      }

      id = IdRes.tv_title;
      TextView tvTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = IdRes.tv_user_and_privacy;
      TextView tvUserAndPrivacy = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvUserAndPrivacy == null) {
        break missingId;
      }

      id = IdRes.viewPager;
      ViewPager2 viewPager = (ViewPager2) ViewFinder.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The FrameLayout cast happens last, so a wrong root type surfaces only after all five
      // lookups pass.
      return new FragmentBrowseOnlyFeedBinding((FrameLayout) rootView, llBrowserOnly, tvEnterAgree,
          tvTitle, tvUserAndPrivacy, viewPager);
    }
    // Reached only by a break from the block above, never after a successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
