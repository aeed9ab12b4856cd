/*
 * Gson model of one content page that holds both language versions. getTitle and getContent choose
 * English or Arabic from the language App has stored at the moment of the call, so the same object
 * follows a language switch. Every page compares as equal to every other page.
 */
package com.prirelia.yasmall.webapis.models;

import com.android.utilities.http.WebResponse;
import com.prirelia.yasmall.App;
import com.google.gson.annotations.SerializedName;

import static com.prirelia.yasmall.webapis.Constants.ENGLISH;

/**
 * A content page (location, contact, opening hours, about the mall) in English and Arabic.
 */
public class ContentPageModel implements WebResponse<ContentPageModel> {

    @SerializedName("title")
    private String title;
    @SerializedName("title_ar")
    private String titleAr;
    @SerializedName("content")
    private String content;
    @SerializedName("content_ar")
    private String contentAr;
    @SerializedName("image")
    private String image;

    public String getTitle() {
        // Any selected language other than ENGLISH (compared ignoring case) gets the _ar field.
        return App.getInstance().getLangSelected().equalsIgnoreCase(ENGLISH) ? title : titleAr;
    }

    public String getContent() {
        return App.getInstance().getLangSelected().equalsIgnoreCase(ENGLISH) ? content : contentAr;
    }

    public String getImage() {
        return image;
    }

    @Override
    public String getCompareField() {
        return null;
    }

    @Override
    public int compareTo(ContentPageModel another) {
        return 0;
    }
}
