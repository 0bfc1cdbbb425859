/*
 * Binds the recharge-detail layout: the root LinearLayout doubles as main, the header child is
 * wrapped in its own LayoutHeaderBinding, and the refresh layout and record list are looked up by
 * ID. bind checks these in order inside a labeled block. Any null lookup jumps to a
 * NullPointerException naming the missing resource.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import res.IdRes;
import res.LayoutIds;

import util.ViewFinder;

public final class ActivityRechargeDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Holds the binding that LayoutHeaderBinding.bind produced for the child with IdRes.header,
     * not the raw view.
     */
    @NonNull
    public final LayoutHeaderBinding header;

    @NonNull
    public final LinearLayout main;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView rvRecords;

    private ActivityRechargeDetailBinding(@NonNull LinearLayout rootView,
            @NonNull LayoutHeaderBinding header, @NonNull LinearLayout main,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvRecords) {
        this.rootView = rootView;
        this.header = header;
        this.main = main;
        this.refreshLayout = refreshLayout;
        this.rvRecords = rvRecords;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRechargeDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRechargeDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.activity_recharge_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRechargeDetailBinding bind(@NonNull View rootView) {
        // id holds the view being looked up so a missing one can be named in the exception.
        int id;
        missingId: {
            id = IdRes.header;
            // Only presence is checked here. The header is kept as a plain View, and its type and
            // children are left to LayoutHeaderBinding.bind; anything that call throws propagates
            // as is instead of reaching the throw below.
            View header = ViewFinder.find(rootView, id);
            if (header == null) {
                break missingId;
            }
            LayoutHeaderBinding binding_header = LayoutHeaderBinding.bind(header);

            // Taken from the root without an ID, so nothing can fail and id is left unchanged.
            LinearLayout main = (LinearLayout) rootView;

            id = IdRes.refresh_layout;
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewFinder.find(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = IdRes.rv_records;
            RecyclerView rvRecords = (RecyclerView) ViewFinder.find(rootView, id);
            if (rvRecords == null) {
                break missingId;
            }

            // rootView fills both the root and the main slots.
            return new ActivityRechargeDetailBinding((LinearLayout) rootView, binding_header, main,
                    refreshLayout, rvRecords);
        }
        // id still names the lookup that broke out, for example IdRes.rv_records when only the
        // list is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
