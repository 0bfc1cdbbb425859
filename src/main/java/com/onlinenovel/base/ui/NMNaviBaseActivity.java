/*
 * Builds every screen in one fixed order. onCreate sets the shared frame, sizes the status spacer,
 * configures the title bar, inflates getLayoutId into the content container, then runs the three
 * init hooks. needNaviBar and useToolbar are read during onCreate, so overrides must not rely on
 * state the subclass sets later. Subscriptions from addDisposable and registration through
 * registerEventBus are both released in onDestroy.
 */
package com.onlinenovel.base.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.onlinenovel.base.R;
import com.onlinenovel.base.ui.widget.TitleBar;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen base: a status-bar spacer, a title bar (naviBar) and the screen's own layout (contentView) below them.
 * Subclasses give the layout and fill it in initView / initViews / initData, in that order.
 */
public abstract class NMNaviBaseActivity extends AppCompatActivity {
    public View statusView;
    public View naviBar;
    public View contentView;
    public Context context;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public abstract int getLayoutId();

    public void initView() {
    }

    public void initViews() {
    }

    public void initData() {
    }

    public boolean needNaviBar() {
        return true;
    }

    public boolean useToolbar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.nm_activity_navi_base);
        statusView = findViewById(R.id.nm_status_view);
        // The platform's status_bar_height dimension is looked up by name. A result of 0 means it
        // was not found, and the spacer keeps its layout height.
        int statusBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarId != 0) {
            statusView.getLayoutParams().height = getResources().getDimensionPixelSize(statusBarId);
        }
        // The spacer follows useToolbar, not needNaviBar, so hiding the title bar alone leaves the
        // spacer showing.
        statusView.setVisibility(useToolbar() ? View.VISIBLE : View.GONE);
        naviBar = findViewById(R.id.nm_navi_bar);
        // Even when hidden, naviBar is cast to TitleBar below, so nm_navi_bar must be a TitleBar.
        naviBar.setVisibility(needNaviBar() ? View.VISIBLE : View.GONE);
        ((TitleBar) naviBar).setTitle(getTitle());
        ((TitleBar) naviBar).setLeftImageViewOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
        ViewGroup container = findViewById(R.id.nm_content_container);
        // Passing the container with attach false gives the content the container's layout params,
        // and addView then adds it once.
        contentView = getLayoutInflater().inflate(getLayoutId(), container, false);
        container.addView(contentView);
        // The init hooks run after every base view exists, so they may read or change naviBar and
        // contentView.
        initView();
        initViews();
        initData();
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * The guard keeps a second call from registering again, which EventBus rejects with an
     * exception.
     */
    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
