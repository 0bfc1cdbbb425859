/*
 * Binds the settings screen. bind resolves the header as a nested LayoutHeaderBinding, then seven
 * LinearLayout rows, a Switch and a TextView by ID, reuses the root FrameLayout as main, and
 * passes everything to the private constructor. The lookups run in a fixed order in a labeled
 * block, and the first null result jumps past construction to a NullPointerException naming the
 * failing resource. As a result, an instance exists only when every view is present. inflate
 * creates the tree from LayoutIds.activity_setting before handing the root to bind.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import res.IdRes;
import res.LayoutIds;

import util.ViewFinder;

public final class ActivitySettingBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Holds the binding built by LayoutHeaderBinding.bind over the view with IdRes.header, so
     * callers get that nested binding rather than a raw View.
     */
    @NonNull
    public final LayoutHeaderBinding header;

    @NonNull
    public final LinearLayout llSettingAboutUs;

    @NonNull
    public final LinearLayout llSettingAccountCancel;

    @NonNull
    public final LinearLayout llSettingClearCache;

    @NonNull
    public final LinearLayout llSettingLogout;

    @NonNull
    public final LinearLayout llSettingPrivacy;

    @NonNull
    public final LinearLayout llSettingShare;

    @NonNull
    public final LinearLayout llSettingTeenMode;

    /**
     * Same object as the root returned by getRoot(); bind fills it by casting rootView, not by an
     * ID lookup.
     */
    @NonNull
    public final FrameLayout main;

    @NonNull
    public final Switch switchSettingRecommend;

    @NonNull
    public final TextView tvSettingCacheLeft;

    /**
     * Called only from bind. Seven LinearLayout parameters sit next to each other, so swapping two
     * arguments would compile yet wire the wrong rows.
     */
    private ActivitySettingBinding(@NonNull FrameLayout rootView,
            @NonNull LayoutHeaderBinding header, @NonNull LinearLayout llSettingAboutUs,
            @NonNull LinearLayout llSettingAccountCancel, @NonNull LinearLayout llSettingClearCache,
            @NonNull LinearLayout llSettingLogout, @NonNull LinearLayout llSettingPrivacy,
            @NonNull LinearLayout llSettingShare, @NonNull LinearLayout llSettingTeenMode,
            @NonNull FrameLayout main, @NonNull Switch switchSettingRecommend,
            @NonNull TextView tvSettingCacheLeft) {
        this.rootView = rootView;
        this.header = header;
        this.llSettingAboutUs = llSettingAboutUs;
        this.llSettingAccountCancel = llSettingAccountCancel;
        this.llSettingClearCache = llSettingClearCache;
        this.llSettingLogout = llSettingLogout;
        this.llSettingPrivacy = llSettingPrivacy;
        this.llSettingShare = llSettingShare;
        this.llSettingTeenMode = llSettingTeenMode;
        this.main = main;
        this.switchSettingRecommend = switchSettingRecommend;
        this.tvSettingCacheLeft = tvSettingCacheLeft;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent shapes layout params without attaching; attachToParent true with a null
        // parent fails at addView.
        View root = inflater.inflate(LayoutIds.activity_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingBinding bind(@NonNull View rootView) {
        // id holds the view being looked up so a missing one can be named in the exception.
        int id;
        // The header is checked first, so a layout lacking both the header and a row reports
        // IdRes.header. LayoutHeaderBinding.bind runs before any row is looked up, and anything it
        // throws propagates unchanged.
        missingId: {
            id = IdRes.header;
            View header = ViewFinder.find(rootView, id);
            if (header == null) {
                break missingId;
            }
            LayoutHeaderBinding binding_header = LayoutHeaderBinding.bind(header);

            // The rows are looked up in the same order as the constructor parameters, and this
            // order fixes which missing ID the exception names.
            id = IdRes.ll_setting_about_us;
            LinearLayout llSettingAboutUs = (LinearLayout) ViewFinder.find(rootView, id);
            if (llSettingAboutUs == null) {
                break missingId;
            }

            id = IdRes.ll_setting_account_cancel;
            LinearLayout llSettingAccountCancel = (LinearLayout) ViewFinder.find(rootView, id);
            if (llSettingAccountCancel == null) {
                break missingId;
            }

            id = IdRes.ll_setting_clear_cache;
            LinearLayout llSettingClearCache = (LinearLayout) ViewFinder.find(rootView, id);
            if (llSettingClearCache == null) {
                break missingId;
            }

            id = IdRes.ll_setting_logout;
            LinearLayout llSettingLogout = (LinearLayout) ViewFinder.find(rootView, id);
            if (llSettingLogout == null) {
                break missingId;
            }

            id = IdRes.ll_setting_privacy;
            LinearLayout llSettingPrivacy = (LinearLayout) ViewFinder.find(rootView, id);
            if (llSettingPrivacy == null) {
                break missingId;
            }

            id = IdRes.ll_setting_share;
            LinearLayout llSettingShare = (LinearLayout) ViewFinder.find(rootView, id);
            if (llSettingShare == null) {
                break missingId;
            }

            id = IdRes.ll_setting_teen_mode;
            LinearLayout llSettingTeenMode = (LinearLayout) ViewFinder.find(rootView, id);
            if (llSettingTeenMode == null) {
                break missingId;
            }

            // Cast without a lookup: nothing can break here, but a root that is not a FrameLayout
            // throws ClassCastException.
            FrameLayout main = (FrameLayout) rootView;

            id = IdRes.switch_setting_recommend;
            // The cast requires the platform Switch class; a SwitchCompat or any other view under
            // this ID throws ClassCastException.
            Switch switchSettingRecommend = (Switch) ViewFinder.find(rootView, id);
            if (switchSettingRecommend == null) {
                break missingId;
            }

            id = IdRes.tv_setting_cache_left;
            TextView tvSettingCacheLeft = (TextView) ViewFinder.find(rootView, id);
            if (tvSettingCacheLeft == null) {
                break missingId;
            }

            return new ActivitySettingBinding((FrameLayout) rootView, binding_header,
                    llSettingAboutUs, llSettingAccountCancel, llSettingClearCache, llSettingLogout,
                    llSettingPrivacy, llSettingShare, llSettingTeenMode, main,
                    switchSettingRecommend, tvSettingCacheLeft);
        }
        // Reached only by a break. For example, if tv_setting_cache_left is absent, all earlier
        // lookups have passed and id is IdRes.tv_setting_cache_left.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
