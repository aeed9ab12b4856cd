/*
 * Starts asynchronous GET requests for the latest offers and for one offer's detail. Each reply
 * reaches the DataClient as an OfferModel array, under RESCODE_OFFERLIST or RESCODE_OFFER_DETAIL.
 * Exceptions while building or starting a request are swallowed, so neither method throws.
 */
package com.prirelia.yasmall.businesslogic;

import com.android.utilities.datareader.DataReader;
import com.android.utilities.http.HttpDataReader;
import com.prirelia.yasmall.webapis.Constants;
import com.prirelia.yasmall.webapis.Constants.WebConstants;
import com.prirelia.yasmall.webapis.models.OfferModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class OfferLogic {

	public static void requestOfferList(DataReader.DataClient dataClient, String filter) {
		List<NameValuePair> parameterList = new ArrayList<NameValuePair>();
		// filter goes out as the norecord parameter, next to the app id.
		parameterList.add(new BasicNameValuePair("norecord", filter));
		parameterList.add(new BasicNameValuePair("appID", Constants.APP_ID));

		try {
			HttpDataReader.Request request = new HttpDataReader.Request.Builder<OfferModel[]>(dataClient).onUrl("http://www.mallhost.example/testservices/GetLatestOffers.ashx")
					.ofType(HttpDataReader.RequestType.GET).setRequestCode(WebConstants.RESCODE_OFFERLIST).addParameter("", parameterList)
					.ofResponseArrayType(OfferModel[].class).build();
			request.executeAsync();
		} catch (Exception e) {
		}
	}
	
	public static void requestOfferDetail(DataReader.DataClient dataClient, String id) {
		List<NameValuePair> parameterList = new ArrayList<NameValuePair>();
		// The offer id is sent as offerid, along with the app id.
		parameterList.add(new BasicNameValuePair("offerid", id));
		parameterList.add(new BasicNameValuePair("appID", Constants.APP_ID));

		try {
			// The detail reply is parsed as an OfferModel array under its own request code, which
			// keeps it apart from the list reply.
			HttpDataReader.Request request = new HttpDataReader.Request.Builder<OfferModel[]>(dataClient).onUrl("http://www.mallhost.example/testservices/GetLatestOfferbyID.ashx")
					.ofType(HttpDataReader.RequestType.GET).setRequestCode(WebConstants.RESCODE_OFFER_DETAIL).addParameter("", parameterList)
					.ofResponseArrayType(OfferModel[].class).build();
			request.executeAsync();
		} catch (Exception e) {
		}
	}
}
