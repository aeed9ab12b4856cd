/*
 * Starts asynchronous GET requests for mall content: one content page picked by numeric id, and
 * the video gallery. Each reply goes to the DataClient parsed as an array of its model, under its
 * own request code. Exceptions during setup are swallowed, so neither method throws.
 */
package com.prirelia.yasmall.businesslogic;

import com.android.utilities.datareader.DataReader;
import com.android.utilities.http.HttpDataReader;
import com.prirelia.yasmall.webapis.Constants;
import com.prirelia.yasmall.webapis.Constants.WebConstants;
import com.prirelia.yasmall.webapis.models.ContentPageModel;
import com.prirelia.yasmall.webapis.models.VideoGallaryModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MallLogic {

	public static void requestContentPages(DataReader.DataClient dataClient, int pageID) {
		List<NameValuePair> parameterList = new ArrayList<NameValuePair>();
		// The int page id is sent as its decimal string; for example, 12 becomes "12".
		parameterList.add(new BasicNameValuePair("id", String.valueOf(pageID)));
		parameterList.add(new BasicNameValuePair("appID", Constants.APP_ID));

		try {
			// Even a single page comes back as a ContentPageModel array.
			HttpDataReader.Request request = new HttpDataReader.Request.Builder<ContentPageModel[]>(dataClient).onUrl("http://www.mallhost.example/testservices/GetContentPageByID.ashx")
					.ofType(HttpDataReader.RequestType.GET).setRequestCode(WebConstants.RESCODE_CONTENT_PAGES).addParameter("", parameterList)
					.ofResponseArrayType(ContentPageModel[].class).build();
			request.executeAsync();
		} catch (Exception e) {
		}
	}
	/**
	 * request for video Gallary
	 */
	public static void requestVideoGallary(DataReader.DataClient dataClient) {
		// The video gallery takes no filter beyond the app id.
		List<NameValuePair> parameterList = new ArrayList<NameValuePair>();
		parameterList.add(new BasicNameValuePair("appID", Constants.APP_ID));

		try {
			HttpDataReader.Request request = new HttpDataReader.Request.Builder<VideoGallaryModel[]>(dataClient).onUrl("http://www.mallhost.example/testservices/getVideosGallery.ashx")
					.ofType(HttpDataReader.RequestType.GET).setRequestCode(WebConstants.RESCODE_VIDEOGALLARY).addParameter("", parameterList)
					.ofResponseArrayType(VideoGallaryModel[].class).build();
			request.executeAsync();
		} catch (Exception e) {
		}

	}
}
