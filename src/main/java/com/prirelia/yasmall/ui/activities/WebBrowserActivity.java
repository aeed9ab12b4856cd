/*
 * In-app browser for the "url" extra, which StoreDetailActivity fills with a store's website.
 * initializeUi configures the WebView and installs a client that shows the loading indicator when
 * a page starts and dismisses it when the page finishes. The back, forward and refresh buttons
 * move through the WebView's own history, and any menu item closes the screen.
 */
package com.prirelia.yasmall.ui.activities;

import android.graphics.Bitmap;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prirelia.yasmall.R;

public class WebBrowserActivity extends BaseActivity implements View.OnClickListener {

    WebView wvLinkPreview;

    @Override
    protected void setContent() {
        setContentView(R.layout.activity_web_browser);
    }

    @Override
    protected void initializeUi() {
        super.initializeUi();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        wvLinkPreview = (WebView) findViewById(R.id.wvLinkPreview);

        WebSettings webSettings = wvLinkPreview.getSettings();
        webSettings.setAllowContentAccess(true);
        // Local files cannot be loaded, while content provider access stays allowed.
        webSettings.setAllowFileAccess(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        // Cached resources are used whenever they exist, even when expired; the network is used
        // only for what is not cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setDisplayZoomControls(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);

        // With a WebViewClient set, links open inside this WebView instead of being handed to
        // another app.
        wvLinkPreview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                dismissLoading();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showLoading();
            }
        });
        wvLinkPreview.loadUrl(getIntent().getStringExtra("url"));

        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.btnFwd).setOnClickListener(this);
        findViewById(R.id.btnRefresh).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                // Back and forward act only when the history has a page in that direction, so a
                // tap at either end does nothing.
                if (wvLinkPreview.canGoBack()) {
                    wvLinkPreview.goBack();
                }
                break;
            case R.id.btnRefresh:
                wvLinkPreview.reload();
                break;
            case R.id.btnFwd:
                if (wvLinkPreview.canGoForward()) {
                    wvLinkPreview.goForward();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the up arrow, closes the browser.
        finish();
        return true;
    }
}
