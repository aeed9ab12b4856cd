/*
 * Posts the app id as a UTF-8 URL-encoded form to the events service and expects an EventModel
 * array back. It uses the same URL, request code and model as EventLogic.requestEventList, so the
 * DataClient handles this reply on the same path as the event list.
 */
package com.prirelia.yasmall.businesslogic;

import com.android.utilities.datareader.DataReader;
import com.android.utilities.http.HttpDataReader;
import com.prirelia.yasmall.webapis.Constants;
import com.prirelia.yasmall.webapis.Constants.WebConstants;
import com.prirelia.yasmall.webapis.models.EventModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.message.BasicNameValuePair;

public class ShoppingLogic {

	public static void requestShoppingList(DataReader.DataClient dataClient) {
		List<NameValuePair> parameterList = new ArrayList<NameValuePair>();
		parameterList.add(new BasicNameValuePair("appID", Constants.APP_ID));
		try {
			// The UrlEncodedFormEntity constructor can throw UnsupportedEncodingException; the
			// catch below takes that along with any request error.
			AbstractHttpEntity postEntity = new UrlEncodedFormEntity(parameterList, "UTF-8");
			// Parameters travel in the POST body through setPostEntity instead of addParameter.
			HttpDataReader.Request request = new HttpDataReader.Request
					.Builder<EventModel[]>(dataClient)
					.onUrl("http://www.mallhost.example/testservices/GetEvents.ashx")
					.ofType(HttpDataReader.RequestType.POST)
					.setRequestCode(WebConstants.RESCODE_EVENTLIST)
					.setPostEntity(postEntity)
					.ofResponseArrayType(EventModel[].class)
					.build();
			request.executeAsync();
		} catch (Exception e) {
		}
	}

}
