/*
 * Holds one banner with an English and an Arabic image path plus an id. getSpotLightImage picks a
 * path by the app's selected language.
 */
package com.prirelia.yasmall.webapis.models;

import com.android.utilities.http.WebResponse;
import com.prirelia.yasmall.App;

public class SpotlightImageModel implements WebResponse<SpotlightImageModel> {

    private String bannerpath;
    private String bannerpath_ar;
    private String bannerId;

    @Override
    public String getCompareField() {
        return null;
    }

    /**
     * All banners compare equal, so sorting them keeps the order they were received in.
     */
    @Override
    public int compareTo(SpotlightImageModel another) {
        return 0;
    }

    public String getBannerId() {
        return bannerId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public String getBannerpath() {
        return bannerpath;
    }

    public void setBannerpath(String bannerpath) {
        this.bannerpath = bannerpath;
    }


    public String getBannerpathAr() {
        return bannerpath_ar;
    }

    public void setBannerpathAr(String bannerpathAr) {
        this.bannerpath_ar = bannerpathAr;
    }

    /**
     * Returns bannerpath only when the selected language equals "en-us", ignoring case. Otherwise
     * it returns bannerpath_ar with no fallback, even if that is null.
     */
    public String getSpotLightImage(){
        return App.getInstance().getLangSelected().equalsIgnoreCase("en-us")?getBannerpath():getBannerpathAr();
    }

}
