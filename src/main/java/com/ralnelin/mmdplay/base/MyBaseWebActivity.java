/*
 * Takes a URL and a title as intent extras, builds a title bar, and loads the page in a WebView
 * with JavaScript and DOM storage on. Back steps through the web history first, and the view is
 * destroyed with the screen.
 */
package com.ralnelin.mmdplay.base;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.widget.titlebar.TitleBar;

/**
 * Shows a web page inside the app, under a title bar with the given title.
 */
public class MyBaseWebActivity extends MyBaseActivity {

    private WebView webView;

    public static void start(Context context, String url, String title) {
        context.startActivity(createIntent(context, url, title));
    }

    /**
     * The extra keys set here must match the ones read in initTitle and initData.
     */
    public static Intent createIntent(Context context, String url, String title) {
        Intent starter = new Intent(context, MyBaseWebActivity.class);
        starter.putExtra("extra_url", url);
        starter.putExtra("extra_title", title);
        return starter;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_base_web;
    }

    @Override
    protected void initTitle() {
        // initTitle runs before initView, so the bar is built before the web view is looked up. A
        // missing title extra passes null.
        new TitleBar.Builder(this).setTitle(getIntent().getStringExtra("extra_title")).build();
    }

    @Override
    protected void initView() {
        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open in this view instead of leaving for a browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("extra_url");
        // Without a URL the view stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and leaves the screen only when there is none.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void destroyData() {
        if (webView != null) {
            webView.destroy();
        }
    }
}
