package com.android.utilities.soap;

import com.android.utilities.http.WebResponse;

/**
 * @param <T> Parameterized response object, which is a generic implementation of {@link WebResponse}
 */
public interface ResponseHandler<T extends WebResponse> {

    /**
     * Turns the request code and raw response object into a typed WebResponse.
     */
    T parseResponse(int requestCode, Object responseObj);
}
