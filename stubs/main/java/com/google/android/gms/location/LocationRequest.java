/*
 * Stand-in for Google Play services' LocationRequest: how often updates are wanted.
 */
package com.google.android.gms.location;

public class LocationRequest {

    private long interval;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long interval) {
        // Negative intervals kept; the real setInterval throws.
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
