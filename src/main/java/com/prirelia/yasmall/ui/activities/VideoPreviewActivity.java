/*
 * Plays a YouTube video inside a WebView through the embed page, with autoplay and fullscreen
 * allowed. The video id is cut from the "VideoPath" extra, and the loading indicator follows page
 * start and finish. Leaving by the up arrow or back clears and stops the WebView.
 */
package com.prirelia.yasmall.ui.activities;

import android.graphics.Bitmap;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prirelia.yasmall.R;

public class VideoPreviewActivity extends BaseActivity {

    WebView wvPreview;

    @Override
    protected void setContent() {
        setContentView(R.layout.activity_video_preview);
    }

    @Override
    protected void initializeUi() {
        super.initializeUi();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        wvPreview = (WebView) findViewById(R.id.wvPreview);
        wvPreview.getSettings().setJavaScriptEnabled(true);
        // JavaScript and plugins are enabled for the embedded player.
        wvPreview.getSettings().setPluginState(WebSettings.PluginState.ON);
        String videoId = getIntent().getStringExtra("VideoPath");
        // The video id is what follows the last '/' of the "VideoPath" extra.
        videoId = videoId.substring(videoId.lastIndexOf("/") + 1, videoId.length());
        wvPreview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                dismissLoading();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showLoading();
            }
        });
        wvPreview.loadUrl("http://www.youtube.com/embed/" + videoId + "?autoplay=1&fs=1");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the up arrow clears the page; any other item just stops loading and closes the
        // screen.
        if (item.getItemId() == android.R.id.home) {
            wvPreview.loadUrl("");
        }
        wvPreview.stopLoading();
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed, which has already asked the activity to finish.
        wvPreview.loadUrl("");
        wvPreview.stopLoading();
    }
}
