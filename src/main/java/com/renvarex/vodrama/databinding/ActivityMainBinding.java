/*
 * Wraps the main activity layout: inflate builds the view tree from LayoutIds.activity_main, and
 * bind resolves each required child under that root and hands them to the private constructor,
 * which stores them as final fields. The lookups run in a fixed order inside a labeled block. The
 * first child for which ViewFinder.find returns null skips construction and ends in a
 * NullPointerException naming that child's resource. The root itself is not looked up but reused
 * as the main field, so main and getRoot() return the same ConstraintLayout.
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
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.renvarex.vodrama.widget.MainLinearLayout;

import res.IdRes;
import res.LayoutIds;

import util.ViewFinder;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout bottomBarCardSpeedIndicator;

    @NonNull
    public final FrameLayout flContainer;

    @NonNull
    public final AppCompatImageView ivTabDrama;

    @NonNull
    public final AppCompatImageView ivTabHome;

    @NonNull
    public final AppCompatImageView ivTabMine;

    @NonNull
    public final AppCompatImageView ivTabRewards;

    @NonNull
    public final MainLinearLayout llBottomBar;

    /**
     * Not found by ID: bind casts the root view itself into this slot.
     */
    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final LinearLayout rlDrama;

    @NonNull
    public final LinearLayout rlMine;

    @NonNull
    public final LinearLayout rlNewRec;

    @NonNull
    public final LinearLayout rlRecommend;

    @NonNull
    public final LottieAnimationView speedArrow;

    @NonNull
    public final TextView speedDesc;

    @NonNull
    public final TextView tvDrama;

    @NonNull
    public final TextView tvMine;

    @NonNull
    public final TextView tvNewRec;

    @NonNull
    public final TextView tvRecommend;

    /**
     * Only bind calls this private constructor, so every instance holds views that have passed the
     * null checks. Several parameters share a type, so bind's argument order must match this list
     * position for position; a swap would still compile.
     */
    private ActivityMainBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout bottomBarCardSpeedIndicator, @NonNull FrameLayout flContainer,
            @NonNull AppCompatImageView ivTabDrama, @NonNull AppCompatImageView ivTabHome,
            @NonNull AppCompatImageView ivTabMine, @NonNull AppCompatImageView ivTabRewards,
            @NonNull MainLinearLayout llBottomBar, @NonNull ConstraintLayout main,
            @NonNull LinearLayout rlDrama, @NonNull LinearLayout rlMine,
            @NonNull LinearLayout rlNewRec, @NonNull LinearLayout rlRecommend,
            @NonNull LottieAnimationView speedArrow, @NonNull TextView speedDesc,
            @NonNull TextView tvDrama, @NonNull TextView tvMine, @NonNull TextView tvNewRec,
            @NonNull TextView tvRecommend) {
        this.rootView = rootView;
        this.bottomBarCardSpeedIndicator = bottomBarCardSpeedIndicator;
        this.flContainer = flContainer;
        this.ivTabDrama = ivTabDrama;
        this.ivTabHome = ivTabHome;
        this.ivTabMine = ivTabMine;
        this.ivTabRewards = ivTabRewards;
        this.llBottomBar = llBottomBar;
        this.main = main;
        this.rlDrama = rlDrama;
        this.rlMine = rlMine;
        this.rlNewRec = rlNewRec;
        this.rlRecommend = rlRecommend;
        this.speedArrow = speedArrow;
        this.speedDesc = speedDesc;
        this.tvDrama = tvDrama;
        this.tvMine = tvMine;
        this.tvNewRec = tvNewRec;
        this.tvRecommend = tvRecommend;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params suited to
        // parent while leaving attachment to the addView below. When attachToParent is true,
        // parent must be non-null or addView throws.
        View root = inflater.inflate(LayoutIds.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the freshly inflated root, so a layout missing any required ID fails here
        // rather than later.
        return bind(root);
    }

    /**
     * Works on any view whose subtree carries the expected IDs, not only one produced by inflate.
     * The root must be a ConstraintLayout, or the cast where main is set throws
     * ClassCastException.
     */
    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // id holds the view being looked up so a missing one can be named in the exception.
        int id;
        // Each step stores the ID in id before looking it up, so breaking out leaves id naming the
        // view that failed. For example, if fl_container is absent, bottomBarCardSpeedIndicator
        // has already passed and id holds IdRes.fl_container when control reaches the throw.
        missingId: {
            id = IdRes.bottomBarCardSpeedIndicator;
            // A view with the right ID but a different class fails this cast with
            // ClassCastException rather than producing the missing-view message.
            FrameLayout bottomBarCardSpeedIndicator = (FrameLayout) ViewFinder.find(rootView, id);
            if (bottomBarCardSpeedIndicator == null) {
                break missingId;
            }

            id = IdRes.fl_container;
            FrameLayout flContainer = (FrameLayout) ViewFinder.find(rootView, id);
            if (flContainer == null) {
                break missingId;
            }

            id = IdRes.iv_tab_drama;
            AppCompatImageView ivTabDrama = (AppCompatImageView) ViewFinder.find(rootView, id);
            if (ivTabDrama == null) {
                break missingId;
            }

            id = IdRes.iv_tab_home;
            AppCompatImageView ivTabHome = (AppCompatImageView) ViewFinder.find(rootView, id);
            if (ivTabHome == null) {
                break missingId;
            }

            id = IdRes.iv_tab_mine;
            AppCompatImageView ivTabMine = (AppCompatImageView) ViewFinder.find(rootView, id);
            if (ivTabMine == null) {
                break missingId;
            }

            id = IdRes.iv_tab_rewards;
            AppCompatImageView ivTabRewards = (AppCompatImageView) ViewFinder.find(rootView, id);
            if (ivTabRewards == null) {
                break missingId;
            }

            id = IdRes.ll_bottom_bar;
            MainLinearLayout llBottomBar = (MainLinearLayout) ViewFinder.find(rootView, id);
            if (llBottomBar == null) {
                break missingId;
            }

            // id is not updated because this step cannot fail; it still holds IdRes.ll_bottom_bar
            // until the next lookup overwrites it.
            ConstraintLayout main = (ConstraintLayout) rootView;

            id = IdRes.rl_drama;
            LinearLayout rlDrama = (LinearLayout) ViewFinder.find(rootView, id);
            if (rlDrama == null) {
                break missingId;
            }

            id = IdRes.rl_mine;
            LinearLayout rlMine = (LinearLayout) ViewFinder.find(rootView, id);
            if (rlMine == null) {
                break missingId;
            }

            id = IdRes.rl_new_rec;
            LinearLayout rlNewRec = (LinearLayout) ViewFinder.find(rootView, id);
            if (rlNewRec == null) {
                break missingId;
            }

            id = IdRes.rl_recommend;
            LinearLayout rlRecommend = (LinearLayout) ViewFinder.find(rootView, id);
            if (rlRecommend == null) {
                break missingId;
            }

            id = IdRes.speedArrow;
            LottieAnimationView speedArrow = (LottieAnimationView) ViewFinder.find(rootView, id);
            if (speedArrow == null) {
                break missingId;
            }

            id = IdRes.speedDesc;
            TextView speedDesc = (TextView) ViewFinder.find(rootView, id);
            if (speedDesc == null) {
                break missingId;
            }

            id = IdRes.tv_drama;
            TextView tvDrama = (TextView) ViewFinder.find(rootView, id);
            if (tvDrama == null) {
                break missingId;
            }

            id = IdRes.tv_mine;
            TextView tvMine = (TextView) ViewFinder.find(rootView, id);
            if (tvMine == null) {
                break missingId;
            }

            id = IdRes.tv_new_rec;
            TextView tvNewRec = (TextView) ViewFinder.find(rootView, id);
            if (tvNewRec == null) {
                break missingId;
            }

            id = IdRes.tv_recommend;
            TextView tvRecommend = (TextView) ViewFinder.find(rootView, id);
            if (tvRecommend == null) {
                break missingId;
            }

            // Reached only when all seventeen lookups succeeded; rootView fills both the root and
            // the main slot.
            return new ActivityMainBinding((ConstraintLayout) rootView, bottomBarCardSpeedIndicator,
                    flContainer, ivTabDrama, ivTabHome, ivTabMine, ivTabRewards, llBottomBar, main,
                    rlDrama, rlMine, rlNewRec, rlRecommend, speedArrow, speedDesc, tvDrama, tvMine,
                    tvNewRec, tvRecommend);
        }
        // Reachable only through a break; getResourceName turns the numeric ID into its full
        // resource name so the message identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
