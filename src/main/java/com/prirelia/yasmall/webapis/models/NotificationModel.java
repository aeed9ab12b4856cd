/*
 * Gson model of one notification, with the date and the message kept as strings. All notifications
 * compare as equal and have no compare field.
 */
package com.prirelia.yasmall.webapis.models;

import com.android.utilities.http.WebResponse;
import com.google.gson.annotations.SerializedName;

/**
 * A push notification as the service lists it; the date is MM/dd/yyyy.
 */
public class NotificationModel implements WebResponse<NotificationModel> {

    @SerializedName("date")
    private String date;
    @SerializedName("message")
    private String message;

    /**
     * Returned as the raw text, which BaseActivity.dateFormat can turn into another pattern.
     */
    public String getDate() {
        return date;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String getCompareField() {
        return null;
    }

    @Override
    public int compareTo(NotificationModel another) {
        return 0;
    }
}
