/*
 * Gson fills the two contest URLs from the "url_en" and "url_ar" keys, and getContestUrl returns
 * the one matching the language App reports.
 */
package com.prirelia.yasmall.webapis.models;

import com.android.utilities.http.WebResponse;
import com.prirelia.yasmall.App;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import static com.prirelia.yasmall.webapis.Constants.ENGLISH;

public class ContestModel implements WebResponse<ContestModel>, Serializable {

    @SerializedName("url_ar")
    private String urlAr;
    @SerializedName("url_en")
    private String urlEng;

    @Override
    public String getCompareField() {
        return null;
    }

    @Override
    public int compareTo(ContestModel another) {
        return 0;
    }

    /**
     * There is no fallback: any language other than ENGLISH yields urlAr, even when it is null.
     */
    public String getContestUrl() {
        if (App.getInstance().getLangSelected().equalsIgnoreCase(ENGLISH)) {
            return urlEng;
        }
        else {
            return urlAr;
        }
    }
}
