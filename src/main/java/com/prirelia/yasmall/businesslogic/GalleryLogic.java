/*
 * Requests gallery data in two steps: first the album list, then the images of one album picked by
 * its id. Both are asynchronous GET calls whose replies reach the DataClient as GalleryAlbumModel
 * arrays. The client tells them apart by RESCODE_GALLERY_ALBUM and RESCODE_GALLERY_IMAGES. Errors
 * while building or starting a request are caught and ignored.
 */
package com.prirelia.yasmall.businesslogic;

import com.android.utilities.datareader.DataReader;
import com.android.utilities.http.HttpDataReader;
import com.prirelia.yasmall.webapis.Constants;
import com.prirelia.yasmall.webapis.Constants.WebConstants;
import com.prirelia.yasmall.webapis.models.GalleryAlbumModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GalleryLogic {


    public static void requestGalleryAlbum(DataReader.DataClient dataClient) {
        List<NameValuePair> parameterList = new ArrayList<NameValuePair>();
        // The album list is filtered only by the app id.
        parameterList.add(new BasicNameValuePair("appID", Constants.APP_ID));
        try {
            HttpDataReader.Request request = new HttpDataReader.Request.Builder<GalleryAlbumModel[]>(dataClient).onUrl("http://www.mallhost.example/testservices/GetEventsGallery.ashx")
                    .ofType(HttpDataReader.RequestType.GET).setRequestCode(WebConstants.RESCODE_GALLERY_ALBUM).addParameter("", parameterList)
                    .ofResponseArrayType(GalleryAlbumModel[].class).build();  
            request.executeAsync();
        } catch (Exception e) {
        }
    }
    
    public static void requestAlbumImages(DataReader.DataClient dataClient, String albumId) {
        List<NameValuePair> parameterList = new ArrayList<NameValuePair>();
        // albumId is sent as the id parameter, next to the app id.
        parameterList.add(new BasicNameValuePair("id", albumId));
        parameterList.add(new BasicNameValuePair("appID", Constants.APP_ID));

        try {
            // Images are parsed into the same GalleryAlbumModel type as the album list, so only
            // the request code tells the two replies apart.
            HttpDataReader.Request request = new HttpDataReader.Request.Builder<GalleryAlbumModel[]>(dataClient).onUrl("http://www.mallhost.example/testservices/GetEventsGallerybyID.ashx")
                    .ofType(HttpDataReader.RequestType.GET).setRequestCode(WebConstants.RESCODE_GALLERY_IMAGES).addParameter("", parameterList)
                    .ofResponseArrayType(GalleryAlbumModel[].class).build();
            request.executeAsync();
        } catch (Exception e) {
        }
    }

  
}
