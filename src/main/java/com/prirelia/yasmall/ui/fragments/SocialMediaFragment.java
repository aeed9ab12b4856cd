/*
 * Shows a web page in an in-app WebView with back, forward and refresh buttons. The CONTESTS type
 * loads the url passed as an argument. Every other type reads a JSON-encoded SocialLinkModel from
 * the "yasmall" shared preferences under "socialLink" plus the type number, parses it with Gson
 * and loads its url. The activity's loading indicator follows each page's start and finish.
 */
package com.prirelia.yasmall.ui.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prirelia.yasmall.R;
import com.prirelia.yasmall.ui.activities.BaseActivity;
import com.prirelia.yasmall.webapis.Constants;
import com.prirelia.yasmall.webapis.models.SocialLinkModel;
import com.google.gson.Gson;

public class SocialMediaFragment extends BaseFragment implements View.OnClickListener {

    WebView wvLinkPreview;
    /**
     * Chooses the source of the url and forms the preference key, for example type 2 reads
     * "socialLink2".
     */
    int type;

    /**
     * The url argument is only read when type is CONTESTS.
     */
    public static SocialMediaFragment newInstance(int type, String url) {
        SocialMediaFragment fragment = new SocialMediaFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_social_media, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        type = getArguments().getInt("type");
        wvLinkPreview = (WebView) view.findViewById(R.id.wvLinkPreview);
        wvLinkPreview.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps followed links inside this WebView instead of passing them
        // to another app.
        wvLinkPreview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Page callbacks can arrive after the fragment leaves the screen, so the indicator
                // is only touched while it is added and visible.
                if (needResponse()) {
                    ((BaseActivity) getActivity()).dismissLoading();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (needResponse()) {
                    ((BaseActivity) getActivity()).showLoading();
                }
            }
        });
        //CONTESTS loads the url passed in the arguments
        if (type == Constants.CONTESTS) {
            Log.e("", "URL>>" + getArguments().getString("url"));
            wvLinkPreview.loadUrl(getArguments().getString("url"));
        } else {
            SharedPreferences prefs = getActivity().getSharedPreferences(
                    "yasmall", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            // When nothing is stored under this key, fromJson returns null and no page is loaded.
            String strSocialLinks = prefs.getString("socialLink" + type, "");
            SocialLinkModel linkModel = gson.fromJson(strSocialLinks, SocialLinkModel.class);
            if (linkModel != null) {
                wvLinkPreview.loadUrl(linkModel.getUrl());
            }
        }
        view.findViewById(R.id.btnBack).setOnClickListener(this);
        view.findViewById(R.id.btnFwd).setOnClickListener(this);
        view.findViewById(R.id.btnRefresh).setOnClickListener(this);
    }

    /**
     * Guards the BaseActivity casts in the page callbacks and in onDestroyView.
     */
    private boolean needResponse() {
        return (isAdded() && isVisible());
    }

    @Override
    public void onDestroyView() {
        // Closes an indicator left open by a page that was still loading.
        super.onDestroyView();
        //Dismiss loading if fragment destroyed
        if (needResponse()) {
            ((BaseActivity) getActivity()).dismissLoading();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                //Goto previous
                if (wvLinkPreview.canGoBack()) {
                    // Back and forward only move when the WebView has history in that direction,
                    // so extra taps do nothing.
                    wvLinkPreview.goBack();
                }
                break;
            case R.id.btnRefresh:
                //Reload preview
                wvLinkPreview.reload();
                break;
            case R.id.btnFwd:
                //Goto forward
                if (wvLinkPreview.canGoForward()) {
                    wvLinkPreview.goForward();
                }
                break;
        }
    }
}
