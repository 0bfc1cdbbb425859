/*
 * Shows a web page titled as the user agreement. newIntent stores the url extra, and initData
 * reads it once the base screen has built the title bar and layout.
 */
package com.onlinenovel.base.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import app.api.ApiPaths;

import com.onlinenovel.base.R;
import com.onlinenovel.base.ui.NMBaseApplication;
import com.onlinenovel.base.ui.NMNaviBaseActivity;
import com.onlinenovel.base.ui.widget.TitleBar;

/**
 * The user agreement, a page of the API host, or the page at the given url.
 */
public class NM_ServiceTermsActivity extends NMNaviBaseActivity {

    public static Intent newIntent(Context context, String url) {
        return new Intent(context, NM_ServiceTermsActivity.class).putExtra("url", url);
    }

    @Override
    public int getLayoutId() {
        return R.layout.nm_activity_web;
    }

    @Override
    public void initData() {
        ((TitleBar) naviBar).setTitle("用户协议");
        // A null or empty url falls back to the host returned by getBaseUrl plus the agreement
        // path. Any other value is loaded as given.
        String url = getIntent().getStringExtra("url");
        ((WebView) findViewById(R.id.nm_web_view)).loadUrl(TextUtils.isEmpty(url) ? NMBaseApplication.getBaseUrl() + ApiPaths.us_agreementUrl : url);
    }
}
