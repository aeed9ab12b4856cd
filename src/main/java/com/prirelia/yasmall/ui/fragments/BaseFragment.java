/*
 * Base for the app's fragments. On creation it checks the network and, when offline, shows a
 * dialog that offers the system settings. It also provides a date reformatting helper and empty
 * overrides of the internet availability callbacks.
 */
package com.prirelia.yasmall.ui.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.android.utilities.Validation;
import com.android.utilities.ui.base._Fragment;
import com.prirelia.yasmall.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BaseFragment extends _Fragment {
    AlertDialog dialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!Validation.Network.isConnected(getActivity())) {
            // Closes any dialog this instance is still showing, so two warnings never stack.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            AlertDialog.Builder alertdialog = new AlertDialog.Builder(getActivity());
            alertdialog.setMessage(getString(R.string.lblcheckwifi));
            alertdialog.setTitle(getString(R.string.lblnointernetconnection));
            alertdialog.setIcon(R.drawable.ic_action_warning);
            alertdialog.setPositiveButton(getString(R.string.title_settings), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Opens the general device settings screen, where the user can turn on Wi-Fi
                    // or mobile data.
                    BaseFragment.this.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
                    dialog.dismiss();

                }
            });
            alertdialog.setNegativeButton(getString(R.string.lblcancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog = alertdialog.create();
            dialog.show();
        }
    }

    @Override
    public void onInternetAvailable() {

    }

    @Override
    public void onInternetUnavailable() {

    }

    public String dateFormat(String date) throws ParseException {

        // Input must be a two-digit month, a day and a four-digit year separated by slashes; a
        // string that does not parse throws ParseException to the caller. SimpleDateFormat is
        // lenient by default, so a month of 13 rolls over into January of the next year.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
        Date parsedate = simpleDateFormat.parse(date);
        // Output is the day, the full month name in the default locale and the year, with a
        // leading space that comes from the pattern.
        SimpleDateFormat postFormater = new SimpleDateFormat(" dd MMMM yyyy");

        return postFormater.format(parsedate);
    }
}
