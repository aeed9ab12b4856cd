/*
 * Builds and runs an HTTP request as a DataReader. The Builder fills one Request's URL, method,
 * parameters, body and response array type, and execute opens an HttpURLConnection on the
 * background thread. A status of 400 or more, and any thrown exception, go to onFailure. Otherwise
 * the body is read into a string, parsed by GsonParser into an array and passed to onResult.
 */
package com.android.utilities.http;

import com.android.utilities.IoUtils;
import com.android.utilities.datareader.DataReader;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a JSON array from a web service over HTTP.
 */
public class HttpDataReader {

    public enum RequestType {
        GET,
        POST
    }

    public static class Request extends DataReader {

        private String url;
        private RequestType requestType = RequestType.GET;
        /**
         * Sent only for GET, as the URL's query string; a POST sends its entity instead.
         */
        private final List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        private HttpEntity postEntity;
        private Class responseArrayType;

        private Request(DataClient dataClient) {
            super(dataClient);
        }

        /**
         * GET sends the parameters in the query string, POST sends the entity. The body is parsed
         * into the response array type; an empty array gives null.
         */
        @Override
        public void execute() {
            try {
                String requestUrl = url;
                if (requestType == RequestType.GET && !parameters.isEmpty())
                    requestUrl += "?" + URLEncodedUtils.format(parameters, "UTF-8");
                HttpURLConnection connection = (HttpURLConnection) new URL(requestUrl).openConnection();
                if (requestType == RequestType.POST) {
                    connection.setRequestMethod("POST");
                    // Marks the connection as sending a body; the content type header is set
                    // before the output stream is opened, because headers can't be changed after
                    // that.
                    connection.setDoOutput(true);
                    if (postEntity != null) {
                        connection.setRequestProperty("Content-Type", postEntity.getContentType().getValue());
                        OutputStream out = connection.getOutputStream();
                        postEntity.writeTo(out);
                        out.close();
                    }
                }
                // Sends the request and blocks until the status line arrives.
                int status = connection.getResponseCode();
                // A 4xx or 5xx status reaches onFailure as an Integer, while exceptions reach it
                // as the Exception, so the client's onError can get either.
                if (status >= HttpURLConnection.HTTP_BAD_REQUEST) {
                    onFailure(status);
                    return;
                }
                String response = IoUtils.getStringFromInputStream(connection.getInputStream());
                Object[] data = new GsonParser().parseWebServiceResponseAsArray(response, responseArrayType);
                // An empty array, or a null from the parser, reaches the client as null rather
                // than as a zero-length array.
                onResult(data == null || data.length == 0 ? null : data);
            } catch (Exception e) {
                onFailure(e);
            }
        }

        /**
         * Writes straight into one Request, so build returns the same object each time, and
         * setters called after build still change it.
         */
        public static class Builder<T> {

            private final Request request;

            public Builder(DataClient dataClient) {
                request = new Request(dataClient);
            }

            public Builder<T> onUrl(String url) {
                request.url = url;
                return this;
            }

            public Builder<T> ofType(RequestType requestType) {
                request.requestType = requestType;
                return this;
            }

            public Builder<T> setRequestCode(int requestCode) {
                request.requestCode = requestCode;
                return this;
            }

            /**
             * Adds query parameters; the path, when not empty, is appended to the URL.
             */
            public Builder<T> addParameter(String path, List<NameValuePair> parameters) {
                // Appends the path to the current url, so onUrl must be called first; e.g. url
                // "base" and path "/items" give "base/items".
                request.url += path;
                request.parameters.addAll(parameters);
                return this;
            }

            public Builder<T> setPostEntity(HttpEntity postEntity) {
                request.postEntity = postEntity;
                return this;
            }

            /**
             * The class that GsonParser turns the response body into, passed on unchanged.
             */
            public Builder<T> ofResponseArrayType(Class<? extends T> responseArrayType) {
                request.responseArrayType = responseArrayType;
                return this;
            }

            public Request build() {
                return request;
            }
        }
    }
}
