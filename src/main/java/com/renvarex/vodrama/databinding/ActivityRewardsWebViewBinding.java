/*
 * Binds the rewards web-view screen: a root FrameLayout with a back ImageView, a
 * SwipeRefreshLayout and a WebView, all looked up by ID in bind and stored as final fields. The
 * three lookups run in order inside a labeled block. The first one that comes back null skips
 * construction and throws a NullPointerException naming that resource.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import res.IdRes;
import res.LayoutIds;

import util.ViewFinder;

public final class ActivityRewardsWebViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivRewardsBack;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final WebView webView;

    private ActivityRewardsWebViewBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView ivRewardsBack, @NonNull SwipeRefreshLayout swipeRefresh,
            @NonNull WebView webView) {
        this.rootView = rootView;
        this.ivRewardsBack = ivRewardsBack;
        this.swipeRefresh = swipeRefresh;
        this.webView = webView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRewardsWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRewardsWebViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only; addView attaches the root when asked, and parent
        // must then be non-null.
        View root = inflater.inflate(LayoutIds.activity_rewards_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Unlike the bindings whose root doubles as main, this one exposes the root only through
     * getRoot().
     */
    @NonNull
    public static ActivityRewardsWebViewBinding bind(@NonNull View rootView) {
        // id holds the view being looked up so a missing one can be named in the exception.
        int id;
        missingId: {
            id = IdRes.iv_rewards_back;
            // Checked first, so when several views are absent the message names iv_rewards_back. A
            // view of another class under this ID fails the cast instead.
            ImageView ivRewardsBack = (ImageView) ViewFinder.find(rootView, id);
            if (ivRewardsBack == null) {
                break missingId;
            }

            id = IdRes.swipeRefresh;
            SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewFinder.find(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = IdRes.webView;
            WebView webView = (WebView) ViewFinder.find(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws ClassCastException even after
            // all three lookups passed.
            return new ActivityRewardsWebViewBinding((FrameLayout) rootView, ivRewardsBack,
                    swipeRefresh, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
