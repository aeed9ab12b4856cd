/*
 * Static helpers in two nested classes: Network checks connectivity through the
 * ConnectivityManager, and UI shows a short toast or hides the soft keyboard of the focused view.
 */
package com.android.utilities;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

public class Validation {

    public static class Network {

        /**
         * True when there is an active network that is connected.
         */
        public static boolean isConnected(Context context) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            // A missing active network gives null, so having no network counts as not connected.
            return info != null && info.isConnected();
        }
    }

    public static class UI {

        public static void showToast(Context context, String message) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }

        public static void hideKeyboard(Activity activity) {
            View view = activity.getCurrentFocus();
            // With no focused view there is no window token to hide the keyboard from, so the call
            // is skipped.
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}
