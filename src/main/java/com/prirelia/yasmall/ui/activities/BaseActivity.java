/*
 * Gives every screen one reusable, non-cancelable progress dialog and a date re-formatter. The
 * setContent, initializeUi and releaseUi hooks inherited from _Activity are left empty here, so
 * subclasses fill them and call super.
 */
package com.prirelia.yasmall.ui.activities;

import android.app.ProgressDialog;

import com.android.utilities.ui.base._Activity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Base of every screen: a loading indicator, and the service's dates in the pattern a screen
 * wants. Screens override setContent and initializeUi and call them through super.
 */
public class BaseActivity extends _Activity {

    /**
     * Created on the first showLoading and reused after that, so repeated calls show the same
     * dialog rather than stacking new ones.
     */
    private ProgressDialog loadingDialog;

    @Override
    protected void setContent() {
    }

    @Override
    protected void initializeUi() {
    }

    @Override
    protected void releaseUi() {
    }

    /**
     * Shows a loading indicator that stays until {@link #dismissLoading()}.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    public void dismissLoading() {
        // Does nothing if showLoading never ran or the dialog is already closed, so every answer
        // path can call it without checking.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    /**
     * Reads a MM/dd/yyyy date and writes it in the given pattern.
     *
     * @throws ParseException when the date is not MM/dd/yyyy
     */
    public String dateFormat(String date, String pattern) throws ParseException {
        // Example: "03/07/2016" with pattern "dd MMM" is read as 7 March and comes out as "07
        // Mar"; month names follow the default locale.
        Date parsedDate = new SimpleDateFormat("MM/dd/yyyy").parse(date);
        return new SimpleDateFormat(pattern).format(parsedDate);
    }
}
