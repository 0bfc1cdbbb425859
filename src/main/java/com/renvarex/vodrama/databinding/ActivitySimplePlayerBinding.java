/*
 * Binds the simple player screen: a ConstraintLayout root reused as main, plus a bottom bar, a
 * progress bar, three TextViews and a VideoView looked up by ID. bind checks the six lookups in
 * order inside a labeled block and breaks to a NullPointerException naming the first missing
 * resource. Only when all succeed does it build the instance, whose fields are then final and
 * non-null.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import res.IdRes;
import res.LayoutIds;

import util.ViewFinder;

public final class ActivitySimplePlayerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout bottomBar;

    @NonNull
    public final ProgressBar loadingBar;

    /**
     * Identical to the result of getRoot(); never looked up by ID.
     */
    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final TextView tvState;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvUrl;

    @NonNull
    public final VideoView videoView;

    /**
     * Three TextView parameters are adjacent, so their order must match bind's call exactly; the
     * compiler cannot catch a swap.
     */
    private ActivitySimplePlayerBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout bottomBar, @NonNull ProgressBar loadingBar,
            @NonNull ConstraintLayout main, @NonNull TextView tvState, @NonNull TextView tvTitle,
            @NonNull TextView tvUrl, @NonNull VideoView videoView) {
        this.rootView = rootView;
        this.bottomBar = bottomBar;
        this.loadingBar = loadingBar;
        this.main = main;
        this.tvState = tvState;
        this.tvTitle = tvTitle;
        this.tvUrl = tvUrl;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySimplePlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySimplePlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true requires a non-null parent because addView is called on it.
        View root = inflater.inflate(LayoutIds.activity_simple_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySimplePlayerBinding bind(@NonNull View rootView) {
        // id holds the view being looked up so a missing one can be named in the exception.
        int id;
        missingId: {
            id = IdRes.bottomBar;
            // A null result from ViewFinder.find, not an exception, is what marks a view as
            // missing; a view of the wrong class under this ID throws ClassCastException instead.
            LinearLayout bottomBar = (LinearLayout) ViewFinder.find(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }

            id = IdRes.loadingBar;
            ProgressBar loadingBar = (ProgressBar) ViewFinder.find(rootView, id);
            if (loadingBar == null) {
                break missingId;
            }

            // id is not updated because the root cannot be missing; it still holds
            // IdRes.loadingBar until the next step overwrites it.
            ConstraintLayout main = (ConstraintLayout) rootView;

            id = IdRes.tvState;
            TextView tvState = (TextView) ViewFinder.find(rootView, id);
            if (tvState == null) {
                break missingId;
            }

            id = IdRes.tvTitle;
            TextView tvTitle = (TextView) ViewFinder.find(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = IdRes.tvUrl;
            TextView tvUrl = (TextView) ViewFinder.find(rootView, id);
            if (tvUrl == null) {
                break missingId;
            }

            id = IdRes.videoView;
            VideoView videoView = (VideoView) ViewFinder.find(rootView, id);
            if (videoView == null) {
                break missingId;
            }

            // Reached only after all six lookups have returned views.
            return new ActivitySimplePlayerBinding((ConstraintLayout) rootView, bottomBar,
                    loadingBar, main, tvState, tvTitle, tvUrl, videoView);
        }
        // For example, a layout missing only videoView reaches here with id equal to
        // IdRes.videoView, and getResourceName turns that ID into the resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
