/*
 * Opens a page in a WebView under a header with a back arrow and a title. actionStart packs the
 * url and title into the Intent extras, onCreate finds the views and then reads those extras back,
 * and the back arrow closes the screen.
 */
package com.dorvalia.habitcheckin.pages.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ClickUtils;
import com.dorvalia.habitcheckin.R;
import com.dorvalia.habitcheckin.base.BaseActivity;

/**
 * Shows a web page (agreement, privacy, about) under the shared header with its title.
 */
public class WebViewActivity extends BaseActivity {

    private static final String KEY_URL = "key_url";
    private static final String KEY_TITLE = "key_title";

    /**
     * Any Context works here; starting an activity from a non-Activity context such as the
     * application needs FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
     */
    public static void actionStart(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private ImageView mIvBack;
    private TextView mTvTitle;
    private WebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first: initData uses mTvTitle and mWebView, which stay null until
        // they are found there.
        initViews();
        initData();
    }

    @Override
    protected void initViews() {
        mIvBack = findViewById(R.id.iv_header_back);
        mTvTitle = findViewById(R.id.tv_header_title);
        mWebView = findViewById(R.id.wv_aw);
        // Links open inside this WebView, not in a browser.
        mWebView.setWebViewClient(new WebViewClient());
        // Debouncing drops quick repeat taps, so a burst of taps calls finish once.
        ClickUtils.applySingleDebouncing(mIvBack, v -> finish());
    }

    @Override
    protected void initData() {
        mTvTitle.setText(getIntent().getStringExtra(KEY_TITLE));
        mWebView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }
}
