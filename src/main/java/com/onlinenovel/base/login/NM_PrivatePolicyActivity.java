/*
 * Shows a fixed web page in the shared web layout. The base screen builds the title bar and
 * inflates the layout, then initData renames the bar and loads the host returned by getBaseUrl
 * joined to the policy path.
 */
package com.onlinenovel.base.login;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import app.api.ApiPaths;

import com.onlinenovel.base.R;
import com.onlinenovel.base.ui.NMBaseApplication;
import com.onlinenovel.base.ui.NMNaviBaseActivity;
import com.onlinenovel.base.ui.widget.TitleBar;

/**
 * The privacy policy, a page of the API host.
 */
public class NM_PrivatePolicyActivity extends NMNaviBaseActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, NM_PrivatePolicyActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.nm_activity_web;
    }

    /**
     * This runs after the base onCreate has set the window title on the bar, so the title given
     * here replaces it.
     */
    @Override
    public void initData() {
        ((TitleBar) naviBar).setTitle("隐私政策");
        ((WebView) findViewById(R.id.nm_web_view)).loadUrl(NMBaseApplication.getBaseUrl() + ApiPaths.privacyPolicyUrl);
    }
}
