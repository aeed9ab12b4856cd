/*
 * Stand-in for Google Cloud Messaging: register answers a registration id for the sender, made on
 * this device, as no GCM server can be reached here.
 */
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    private GoogleCloudMessaging() {
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        // New object per call; the real getInstance returns one shared instance.
        return new GoogleCloudMessaging();
    }

    public String register(String... senderIds) throws IOException {
        if (senderIds.length == 0 || senderIds[0] == null)
            throw new IOException("MISSING_SENDER");
        return senderIds[0] + ":" + UUID.randomUUID();
    }
}
