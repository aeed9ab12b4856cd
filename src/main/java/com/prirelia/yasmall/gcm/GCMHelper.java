/*
 * Keeps one shared helper that obtains a Google Cloud Messaging registration id and stores it in
 * private preferences together with the app's versionCode. getRegistrationId reads the stored id
 * and calls registerGCM when none is stored or the stored version differs from the running one.
 * registerGCM registers with SENDER_ID and saves the result through storeRegistrationId. init must
 * run before getInstance, which otherwise returns null.
 */
package com.prirelia.yasmall.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.prirelia.yasmall.App;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

/**
 * To Register the Google Cloud Messaging
 */

public class GCMHelper {
    /**
     * GCM sender ID (project number).
     */
    private static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * Tag used on log messages.
     */
    private static final String TAG = "GCM_HELPER";

    /**
     * This is the preference key for the stored registration id. PROPERTY_APP_VERSION holds the
     * versionCode the id was saved under.
     */
    private static String PROPERTY_REG_ID = "GCM_REG_ID";
    private static final String PROPERTY_APP_VERSION = "appVersion";

    public static final String EXTRA_MESSAGE = "message";

    private static GCMHelper instance = null;

    private GCMClient mClient;

    public interface GCMClient {
        public void sendRegistrationIdToBackend(String regId);
    }

    private GoogleCloudMessaging gcm;

    private GCMHelper(GCMClient client) {
        mClient = client;
    }

    /**
     * Each init call replaces the shared instance, so a helper obtained earlier is no longer the
     * one getInstance returns.
     */
    public static final void init(GCMClient client) {
        instance = new GCMHelper(client);
    }
    public static final GCMHelper init() {
        instance = new GCMHelper();
        return instance;
    }

    private GCMHelper() {
    }

    public static final GCMHelper getInstance() {
        return instance;
    }

    public String getRegistrationId() {
        final SharedPreferences gcmPref = getGCMPreferences();
        String regId = gcmPref.getString(PROPERTY_REG_ID, "");
        // An empty string is the default, so a missing id always leads to a fresh registration.
        if (regId.isEmpty()) {
            // If there is no registration ID, the app isn't registered.
            // Call registerGCM() to register.
            Log.i(TAG, "Registration not found.");
            regId = registerGCM();
        } else {
            // If the app version changed since the ID was stored,
            // register again to get a fresh ID.
            int registeredVersion = gcmPref.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
            int currentVersion = getAppVersion();
            if (registeredVersion != currentVersion) {
                Log.i(TAG, "App version changed.");
                regId = registerGCM();
            }
        }
        // The result can be null when registration failed with an IOException, since registerGCM
        // then returns null.
        return regId;
    }

    private SharedPreferences getGCMPreferences() {
        // The preference file is named after this class, so the id and the version share one
        // private file.
        return App.getInstance().getSharedPreferences(GCMHelper.class.getSimpleName(), Context.MODE_PRIVATE);
    }

    private int getAppVersion() {
        try {
            PackageInfo packageInfo = App.getInstance().getPackageManager()
                    .getPackageInfo(App.getInstance().getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Writes the id and the current versionCode together with commit, which saves before
     * returning, so the next getRegistrationId sees both.
     */
    private void storeRegistrationId(String regId) {
        final SharedPreferences prefs = getGCMPreferences();
        int appVersion = getAppVersion();
        Log.i(TAG, "Saving regId on app version " + appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, regId);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        editor.commit();
    }

    public String registerGCM() {

        String msg = "";
        String regid = null;
        try {
            if (gcm == null) {
                gcm = GoogleCloudMessaging.getInstance(App.getInstance());
            }
            Log.e("gcm helper",gcm+" gcm...");
            // This call blocks until registration completes, so it must not run on the main
            // thread.
            regid = gcm.register(SENDER_ID);
            msg = "Device registered, registration ID=" + regid;


            /* Persist the regID - no need to register again.*/
            storeRegistrationId(regid);

        } catch (IOException ex) {
            // On an IOException nothing is stored, regid stays null, and the client is kept for
            // the next call.
            msg = "Error :" + ex.getMessage();
        }
        return regid;
    }

    public void sendRegistrationIdToBackend(String id) {
    }

}
