/*
 * Base for content fragments. onCreateView inflates a shared frame and caches its four regions,
 * then onViewCreated calls bindView before fetchData, so subclasses can fill mContentLayout before
 * loading starts. Subscriptions passed to addDisposable are disposed, and any EventBus
 * registration is removed, when the view is destroyed rather than when the fragment is.
 */
package com.onlinenovel.base.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.onlinenovel.base.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * Page base: a title bar, the page's content (mContentLayout) and, over it, a loading view and a no-data view.
 * bindView() builds the page, fetchData() then loads it.
 */
public abstract class NMBaseFragment extends Fragment {
    /**
     * This is set in onAttach, so it stays null until the fragment is attached.
     */
    public Context context;
    public View mTitleBar;
    public ViewGroup mContentLayout;
    public View mLoadingLayout;
    public View mNoDataLayout;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public abstract void bindView();

    public abstract void fetchData();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The frame is inflated without attaching it, because the fragment manager adds the
        // returned root to the container itself.
        View root = inflater.inflate(R.layout.nm_fragment_base, container, false);
        mTitleBar = root.findViewById(R.id.nm_title_bar);
        mContentLayout = root.findViewById(R.id.nm_content_layout);
        mLoadingLayout = root.findViewById(R.id.nm_loading_layout);
        mNoDataLayout = root.findViewById(R.id.nm_no_data_layout);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindView();
        fetchData();
    }

    /**
     * This needs onCreateView to have run first, since mNoDataLayout is assigned there.
     */
    public void setNoDataText(String text) {
        ((TextView) mNoDataLayout.findViewById(R.id.nm_no_data_text)).setText(text);
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onDestroyView() {
        // clear disposes every held subscription but keeps the container usable, so a view created
        // again later can add new ones.
        disposables.clear();
        // Only a registered fragment is unregistered, so fragments that never subscribed skip the
        // call.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }
}
