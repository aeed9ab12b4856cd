/*
 * Starts asynchronous GET requests for the event list and for a single event, and each reply
 * reaches the given DataClient as an EventModel array. The request code set on each builder is
 * what lets the client tell the two replies apart. Exceptions while building or starting a request
 * are swallowed, so neither method throws.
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
import org.apache.http.message.BasicNameValuePair;

public class EventLogic {

	public static void requestEventList(DataReader.DataClient dataClient, String filter) {
		List<NameValuePair> parameterList = new ArrayList<NameValuePair>();
		// filter is sent under the NoRecords parameter.
		parameterList.add(new BasicNameValuePair("NoRecords", filter));
		parameterList.add(new BasicNameValuePair("appID", Constants.APP_ID));
		try {
			HttpDataReader.Request request = new HttpDataReader.Request.Builder<EventModel[]>(dataClient).onUrl("http://www.mallhost.example/testservices/GetEvents.ashx")
					.ofType(HttpDataReader.RequestType.GET).setRequestCode(WebConstants.RESCODE_EVENTLIST).addParameter("", parameterList)
					.ofResponseArrayType(EventModel[].class).build();
			request.executeAsync();
		} catch (Exception e) {
		}
	}

	public static void requestEventDetail(DataReader.DataClient dataClient, String id) {
		List<NameValuePair> parameterList = new ArrayList<NameValuePair>();
		// Unlike the list call, the detail call sends only the id and no app id.
		parameterList.add(new BasicNameValuePair("id", id));
		try {
			// A single event still comes back typed as an EventModel array.
			HttpDataReader.Request request = new HttpDataReader.Request.Builder<EventModel[]>(dataClient).onUrl("http://www.mallhost.example/testservices/GetEventbyid.ashx")
					.ofType(HttpDataReader.RequestType.GET).setRequestCode(WebConstants.RESCODE_EVENT_DETAIL).addParameter("", parameterList)
					.ofResponseArrayType(EventModel[].class).build();
			request.executeAsync();
		} catch (Exception e) {
		}
	}
}
