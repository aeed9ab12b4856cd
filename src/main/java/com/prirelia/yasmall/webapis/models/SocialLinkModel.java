/*
 * Gson model that holds only a link's url. Since it carries no network name, callers tell the
 * links apart by their position in the answered array. All links compare as equal.
 */
package com.prirelia.yasmall.webapis.models;

import com.android.utilities.http.WebResponse;
import com.google.gson.annotations.SerializedName;

/**
 * One social media link; the service sends facebook, twitter, instagram and youtube in that order.
 */
public class SocialLinkModel implements WebResponse<SocialLinkModel> {

    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }

    @Override
    public String getCompareField() {
        return null;
    }

    @Override
    public int compareTo(SocialLinkModel another) {
        return 0;
    }
}
