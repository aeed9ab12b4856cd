/*
 * Runs the start-up calls: it registers the device with a SOAP service and starts asynchronous
 * GETs for the splash screen, social media links, home page banners and contests. Each GET sends
 * only the app id, and its reply reaches the DataClient as an array of its model under its own
 * request code. The SOAP call builds a .NET-style SOAP 1.1 envelope, sends it with
 * DeviceDetails.REQ_CODE, and builds a WebResponse only when the service answers true.
 * setDeviceDetails has no catch, unlike the GETs, so its errors reach the caller.
 */
package com.prirelia.yasmall.businesslogic;

import android.os.Bundle;

import com.android.utilities.datareader.DataReader;
import com.android.utilities.http.HttpDataReader;
import com.android.utilities.http.WebResponse;
import com.android.utilities.soap.ResponseHandler;
import com.android.utilities.soap.SoapRequest;
import com.prirelia.yasmall.webapis.Constants;
import com.prirelia.yasmall.webapis.Constants.WebConstants;
import com.prirelia.yasmall.webapis.Constants.WebConstants.SoapConstants.DeviceDetails;
import com.prirelia.yasmall.webapis.models.ContestModel;
import com.prirelia.yasmall.webapis.models.SocialLinkModel;
import com.prirelia.yasmall.webapis.models.SplashModel;
import com.prirelia.yasmall.webapis.models.SpotlightImageModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SplashLogic {

	// Registers the device with the SOAP service; a "true" reply yields a non-null response.
	public static void setDeviceDetails(Bundle bundle, DataReader.DataClient dataClient) {
		// The method name serves both as the request element name and as the end of the action
		// name, so the two always match.
		final String METHOD_NAME = "setDeviceDetails";

		SoapObject request = new SoapObject("http://www.mallhost.example/", METHOD_NAME);
		// Latitude and longitude become strings by appending an empty string. Bundle.getDouble
		// gives 0.0 when the key is missing, so absent coordinates go out as "0.0".
		request.addProperty("app_id", Constants.APP_ID).addProperty("device_Token", bundle.getString("device_Token"))
				.addProperty("device_Type", "Android").addProperty("latitude", bundle.getDouble("latitude") + "")
				.addProperty("longitude", bundle.getDouble("longitude") + "");
		
		SoapRequest.Builder builder = new SoapRequest.Builder(dataClient, new ResponseHandler() {
			@Override
			public WebResponse parseResponse(int requestCode, Object data) {
				// The cast expects the reply to be a simple SOAP value; any other reply type
				// throws ClassCastException here.
				SoapPrimitive res = (SoapPrimitive) data;
				String resp = res.getValue().toString();
				WebResponse webResp = null;
				// Only the exact string true counts as success; any other value, including "True",
				// leaves webResp null.
				if (resp.equals("true")) {
					// The success response carries no data: it has no compare field and equals
					// every other response.
					webResp = new WebResponse(){
						@Override
						public String getCompareField() {
							return null;
						}
						@Override
						public int compareTo(Object another) {
							return 0;
						}
					};
				}
				return webResp;
			}	
		}).setBaseUrl("https://mallhost.example/ws/ws_parse.asmx").setActionName("http://www.mallhost.example/" + METHOD_NAME);
				// Wraps the request object in a SOAP 1.1 envelope.
				SoapRequest.EnvelopeBuilder envelop = new SoapRequest.EnvelopeBuilder(SoapEnvelope.VER11, request);
				// The dotNet flag makes ksoap2 encode the body the way ASP.NET services read
				// namespaced parameters.
				envelop.setIsDotNet(true);
				// Implicit types leave out the xsi:type attributes, so values go out as plain
				// elements.
				envelop.setImplicitTypes(true);
				builder.setRequestEnvelope(envelop.build());
		SoapRequest soapRequest = builder.build();
		// The request code lets the DataClient tell this reply apart from the GET replies below.
		soapRequest.read(DeviceDetails.REQ_CODE);
	}

	public static void requestSplashScreen(DataReader.DataClient dataClient) {
		List<NameValuePair> parameterList = new ArrayList<NameValuePair>();
		parameterList.add(new BasicNameValuePair("appID", Constants.APP_ID));
		try {
			HttpDataReader.Request request = new HttpDataReader.Request.Builder<SplashModel[]>(dataClient).onUrl("http://www.mallhost.example/testservices/getsplashscreen.ashx")
					.ofType(HttpDataReader.RequestType.GET).setRequestCode(WebConstants.RESCODE_SPLASH_SCREEN).addParameter("", parameterList)
					.ofResponseArrayType(SplashModel[].class).build();
			request.executeAsync();
		} catch (Exception e) {
		}
	}

	public static void requestSocialMediaLinks(DataReader.DataClient dataClient) {
		List<NameValuePair> parameterList = new ArrayList<NameValuePair>();
		parameterList.add(new BasicNameValuePair("appID", Constants.APP_ID));
		try {
			HttpDataReader.Request request = new HttpDataReader.Request.Builder<SocialLinkModel[]>(dataClient).onUrl("http://www.mallhost.example/testservices/getSocialMediaLinks.ashx")
					.ofType(HttpDataReader.RequestType.GET).setRequestCode(WebConstants.RESCODE_SOCIALLINKS).addParameter("", parameterList)
					.ofResponseArrayType(SocialLinkModel[].class).build();
			request.executeAsync();
		} catch (Exception e) {
		}
	}
	
	public static void requestSpotLightImage(DataReader.DataClient dataClient) {
		List<NameValuePair> parameterList = new ArrayList<NameValuePair>();
		parameterList.add(new BasicNameValuePair("appID", Constants.APP_ID));
		try {
			// Spotlight images are read from the home page banners endpoint and parsed as
			// SpotlightImageModel.
			HttpDataReader.Request request = new HttpDataReader.Request.Builder<SpotlightImageModel[]>(dataClient).onUrl("http://www.mallhost.example/testservices/GetHomePageBanners.ashx")
					.ofType(HttpDataReader.RequestType.GET).setRequestCode(WebConstants.RESCODE_SPOTLIGHT_IMAGE).addParameter("", parameterList)
					.ofResponseArrayType(SpotlightImageModel[].class).build();  
			request.executeAsync();
		} catch (Exception e) {
		}
	}

    public static void requestContests(DataReader.DataClient dataClient) {
        List<NameValuePair> parameterList = new ArrayList<NameValuePair>();
        parameterList.add(new BasicNameValuePair("appID", Constants.APP_ID));
        try {
            // Contests come back as ContestModel entries under RESCODE_CONTEST.
            HttpDataReader.Request request = new HttpDataReader.Request.Builder<ContestModel[]>(dataClient).onUrl("http://www.mallhost.example/testservices/getcontesturl.ashx")
                    .ofType(HttpDataReader.RequestType.GET).setRequestCode(WebConstants.RESCODE_CONTEST).addParameter("", parameterList)
                    .ofResponseArrayType(ContestModel[].class).build();  
            request.executeAsync();
        } catch (Exception e) {
        }
    }
}
