/*
 * Keeps one static GoogleApiClient: buildGoogleApiClient creates and connects it and reports
 * through the given callbacks. getLocationUpdates and removeLocationUpdates act only while that
 * client is connected, so they belong after onConnected and before destroyGoogleApiClient, which
 * disconnects the client and drops it. isLocationEnabled checks the system providers through the
 * App instance and needs no client.
 */
package com.prirelia.yasmall.helper;

import android.content.Context;
import android.location.LocationManager;

import com.prirelia.yasmall.App;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

/**
 * The device's location through Google Play services' fused location, for one client at a time.
 */
public class LocationHelper {

    /**
     * Milliseconds between updates, 10 seconds, passed to setInterval.
     */
    private static final long UPDATE_INTERVAL = 10000;
    private static GoogleApiClient googleApiClient;

    /**
     * True when the GPS or the network location provider is on.
     */
    public static boolean isLocationEnabled() {
        LocationManager manager = (LocationManager) App.getInstance().getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static void buildGoogleApiClient(Context context, GoogleApiClient.ConnectionCallbacks callbacks,
                                            GoogleApiClient.OnConnectionFailedListener failedListener) {
        googleApiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(callbacks)
                .addOnConnectionFailedListener(failedListener)
                .build();
        // Connecting finishes later; the connection callbacks report success or failure.
        googleApiClient.connect();
    }

    /**
     * Asks for updates once the client is connected; before that it does nothing.
     */
    public static void getLocationUpdates(LocationListener listener) {
        // A call made before the connection completes does nothing, so callers start updates from
        // onConnected.
        if (googleApiClient != null && googleApiClient.isConnected())
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient,
                    LocationRequest.create().setInterval(UPDATE_INTERVAL), listener);
    }

    public static void removeLocationUpdates(LocationListener listener) {
        if (googleApiClient != null && googleApiClient.isConnected())
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, listener);
    }

    public static void destroyGoogleApiClient() {
        if (googleApiClient != null) {
            googleApiClient.disconnect();
            // Set to null so the update methods do nothing until a new client is built.
            googleApiClient = null;
        }
    }
}
