package com.android.utilities.http;

import android.util.Log;

import com.google.gson.Gson;

/**
 * This class contains methods related to parsing network response using Gson library
 */
public class GsonParser<T extends WebResponse<T>> {

    Gson gson = new Gson();

    /**
     * This method handles the response and parse it by the given response type
     *
     * @param response    Response to parse
     * @param responseClz The class, to which the response should be parsed
     * @return A parsed object
     */
    public T parseWebServiceResponse(String response, Class<T> responseClz) {
        T parsedModel = null;
        // Any parse failure is caught and printed, so callers get null on malformed input and must
        // check for it.
        try {
            parsedModel = gson.fromJson(response, responseClz);
            Log.w("parsed model", "" + parsedModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parsedModel;
    }

    public T[] parseWebServiceResponseAsArray(String response, Class<T[]> modelClz) {
        // Unlike the single-object parse, exceptions from Gson are not caught here.
        return gson.fromJson(response, modelClz);
    }

}
