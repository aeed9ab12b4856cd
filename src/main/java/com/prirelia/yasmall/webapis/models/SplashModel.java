/*
 * Gson model of the splash answer: an id string and a screen picture url, both kept exactly as the
 * service sent them. All instances compare as equal and have no compare field.
 */
package com.prirelia.yasmall.webapis.models;

import com.android.utilities.http.WebResponse;
import com.google.gson.annotations.SerializedName;

/**
 * The current splash screen; an id of "0" means there is no picture and the bundled video plays.
 */
public class SplashModel implements WebResponse<SplashModel> {

    @SerializedName("id")
    private String id;
    @SerializedName("screenUrl")
    private String screenUrl;

    public String getId() {
        return id;
    }

    public String getScreenUrl() {
        return screenUrl;
    }

    @Override
    public String getCompareField() {
        return null;
    }

    @Override
    public int compareTo(SplashModel another) {
        return 0;
    }
}
