/*
 * Wraps a layout whose root FrameLayout is the only view the class exposes, both through getRoot()
 * and the rootMode field. inflate builds it from LayoutIds.activity_mode_container, and bind wraps
 * an existing root without any child lookups.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import res.LayoutIds;

public final class ActivityModeContainerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout rootMode;

    private ActivityModeContainerBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout rootMode) {
        this.rootView = rootView;
        this.rootMode = rootMode;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityModeContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityModeContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(LayoutIds.activity_mode_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityModeContainerBinding bind(@NonNull View rootView) {
        // With no child lookups, this explicit check is the only guard against a null root. The
        // cast below then requires the root to be a FrameLayout, or it throws ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        FrameLayout rootMode = (FrameLayout) rootView;

        return new ActivityModeContainerBinding((FrameLayout) rootView, rootMode);
    }
}
