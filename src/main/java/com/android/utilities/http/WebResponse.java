/*
 * A Comparable web response model that gives a text sort key.
 */
package com.android.utilities.http;

/**
 * A model parsed from a web service response. The compare field is the one models sort on.
 */
public interface WebResponse<T> extends Comparable<T> {

    String getCompareField();
}
