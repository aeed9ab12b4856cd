/*
 * Starts an asynchronous GET for the app's push notifications, and the reply reaches the
 * DataClient as a NotificationModel array under RESCODE_NOTIFICATION.
 */
package com.prirelia.yasmall.businesslogic;

import com.android.utilities.datareader.DataReader;
import com.android.utilities.http.HttpDataReader;
import com.prirelia.yasmall.webapis.Constants;
import com.prirelia.yasmall.webapis.Constants.WebConstants;
import com.prirelia.yasmall.webapis.models.NotificationModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NotificationLogic {

    public static void requestNotificationList(DataReader.DataClient dataClient) {
        List<NameValuePair> parameterList = new ArrayList<NameValuePair>();
        // The app id is the only parameter.
        parameterList.add(new BasicNameValuePair("appID", Constants.APP_ID));

        // Any exception while building or starting the request is caught and discarded, so the
        // method never throws.
        try {
            HttpDataReader.Request request = new HttpDataReader.Request.Builder<NotificationModel[]>(dataClient).onUrl("http://www.mallhost.example/testservices/GetPushNotifications.ashx")
                    .ofType(HttpDataReader.RequestType.GET).setRequestCode(WebConstants.RESCODE_NOTIFICATION).addParameter("", parameterList)
                    .ofResponseArrayType(NotificationModel[].class).build();
            request.executeAsync();
        } catch (Exception e) {
        }
    }

}
