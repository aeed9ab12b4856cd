/*
 * Gets a Google Cloud Messaging registration id on a background thread, caches it in the
 * "gcm_preference" preferences and reports it to a GcmListner with one of the CODE_ values.
 * getGcmId stores the listener, sender id and try count in static fields. A worker thread then
 * calls getGcmRegisterId and sends the result to a Handler, which either reports it or calls
 * getGcmId again. A cached id skips the Handler and is posted straight to the listener on the main
 * thread.
 */
package com.prirelia.yasmall.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

public class GcmUtility {
    private static final String GCM_REGISTER = "gcm_register_id";
    private static final String GCM_PREFERENCE = "gcm_preference";
    /**
     * Counts every getGcmId call in the process, retries included, and is never reset.
     */
    private static int gcmRegisterTry = 0;
    private static final String KEY_DEVICE_ID = "deviceUid";
    /**
     * This text marks a registration that failed with an IOException. The Handler treats it apart
     * from a null id and also passes it as the deviceUid on failure.
     */
    private static final String NULL = "null";
    private static final String TAG_LOG = "GcmUtility";

    public static final int CODE_SUCCESS = 1;
    public static final int CODE_ERROR = 0;
    public static final int CODE_IOEXCEPTION = -1;
    public static final int CODE_ALREADY_REGISTERED = 2;
    /**
     * Set once a cached id is found and never cleared, so from then on the worker thread sends no
     * Message.
     */
    private static boolean isAlreadyRegistered = false;

    private static GcmListner listener = null;

    private static String gcmSenderId;


    public static String getGcmRegisterIdFromSharedPreference(Context context) {
        SharedPreferences gcmPref = context.getSharedPreferences(GCM_PREFERENCE, Context.MODE_PRIVATE);
        // Returns null when no id has been saved yet.
        return gcmPref.getString(GCM_REGISTER, null);
    }

    private static String getGcmRegisterId(Context context) {

        String gcmRegisterId = getGcmRegisterIdFromSharedPreference(context);
        try {
            // Registers only when nothing is cached, and a successful id is saved before being
            // returned.
            if (gcmRegisterId == null) {
                GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
                gcmRegisterId = gcm.register(gcmSenderId);
                SharedPreferences gcmPref = context.getSharedPreferences(GCM_PREFERENCE, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = gcmPref.edit();
                editor.putString(GCM_REGISTER, gcmRegisterId);
                editor.commit();
            } else {
                isAlreadyRegistered = true;
                // This runs on the worker thread, so the listener is called on the main thread.
                final String registeredId = gcmRegisterId;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onGcmRegistered(registeredId, CODE_ALREADY_REGISTERED);
                    }
                });
            }


        } catch (IOException e) {
            // The failed id is not saved, so the next attempt registers again.
            gcmRegisterId = NULL;
            e.printStackTrace();
        }
        return gcmRegisterId;
    }

    public static void getGcmId(final Context context, final GcmListner listner, String senderId) {
        gcmSenderId = senderId;
        listener = listner;
        gcmRegisterTry++;
        // The Handler is created on the thread that calls getGcmId, so that thread needs a Looper,
        // and the listener's success and failure callbacks run there.
        final Handler handle = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                final Bundle bdl = msg.getData();
                final String gcmRegisterID = bdl.getString(KEY_DEVICE_ID);
                if (gcmRegisterID == null) {
                    //if failed
                    Log.v(TAG_LOG, "Try: " + gcmRegisterTry + "Unable to register Gcm");
                    // The counter is 1 on the first call, so failures lead to calls 2 through 6,
                    // and a failure on call 6 reports CODE_ERROR. Calls made earlier in the
                    // process use up the same count.
                    if (gcmRegisterTry <= 5) {
                        Log.v(TAG_LOG, "Retrying to register Gcm: Count: " + gcmRegisterTry);
                        getGcmId(context, listner,gcmSenderId);
                        return;
                    } else {
                        listner.onGcmRegistered(NULL, CODE_ERROR);
                        return;
                    }
                } else if (gcmRegisterID.equals(NULL)) {
                    Log.v(TAG_LOG, "Try: " + gcmRegisterTry + "Unable to register Gcm. Exception - IOException");
                    // The IOException case follows the same retry limit but reports
                    // CODE_IOEXCEPTION once the count passes 5.
                    if (gcmRegisterTry <= 5) {
                        Log.v(TAG_LOG, "Retrying to register Gcm: Count: " + gcmRegisterTry);
                        getGcmId(context, listner,gcmSenderId);
                        return;
                    } else {
                        listner.onGcmRegistered(NULL, CODE_IOEXCEPTION);
                        return;
                    }
                }
                Log.v(TAG_LOG, "Registration successfull");

                listner.onGcmRegistered(gcmRegisterID, CODE_SUCCESS);
            }
        };

        Thread th = new Thread() {
            @Override
            public void run() {
                String gcmRegisterId = getGcmRegisterId(context);
                // A cached id was already delivered through the posted Runnable, so no Message is
                // sent.
                if (!isAlreadyRegistered) {
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString(KEY_DEVICE_ID, gcmRegisterId);
                    msg.setData(bundle);
                    handle.sendMessage(msg);
                }
            }
        };

        th.start();
    }

    //inner interface
    public interface GcmListner {
        public void onGcmRegistered(String deviceUid, int code);
    }
}
