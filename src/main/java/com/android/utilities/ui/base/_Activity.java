/*
 * Base activity that builds its screen through two abstract hooks, switches fragments with one set
 * of slide animations, and passes connectivity changes on to its fragments. While resumed it holds
 * an AppInternetReceiver registered for the "internet" action. Each onInternetAvailable or
 * onInternetUnavailable callback is forwarded to every attached _Fragment. Subclasses also supply
 * releaseUi, which runs when memory trimming reports the UI as hidden.
 */
package com.android.utilities.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;

import com.android.utilities.R;
import com.android.utilities.broadcastreveivers.InternetAvailablityReceiver;

import java.util.List;

/*** This class is the base class of all activities ***/
public abstract class _Activity extends ActionBarActivity implements InternetAvailablityReceiver.InternetAlertReceiver {

    public static final int ADD_FRAGMENT = 0;
    public static final int REPLACE_FRAGMENT = 1;
    private InternetAvailablityReceiver.AppInternetReceiver internetReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContent runs before initializeUi so that views from the content layout exist when the
        // UI is set up.
        setContent();
        initializeUi();
    }

    @Override
    protected void onPause() {
        // Unregistering here pairs with the registration in onResume, so each receiver is released
        // before the next resume creates a fresh one.
        unregisterReceiver(internetReceiver);
        internetReceiver = null;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        internetReceiver = new InternetAvailablityReceiver.AppInternetReceiver(this);
        InternetAvailablityReceiver.InternetAvailablilityFilter filter = new InternetAvailablityReceiver.InternetAvailablilityFilter();
        registerReceiver(internetReceiver, filter);
    }

    @Override
    public void onInternetUnavailable() {
        notifyFragmentsForInternet(false);
    }

    @Override
    public void onInternetAvailable() {
        notifyFragmentsForInternet(true);
    }

    private void notifyFragmentsForInternet(boolean available) {
        List<Fragment> frags = getSupportFragmentManager().getFragments();
        if (frags != null) {
            // Null entries in the fragment list fail the instanceof test and are skipped, as are
            // fragments that do not extend _Fragment.
            for (Fragment fragment : frags) {
                if (fragment instanceof _Fragment) {
                    if (available)
                        ((_Fragment) fragment).onInternetAvailable();
                    else
                        ((_Fragment) fragment).onInternetUnavailable();
                }
            }
        }
    }

    public void fragmentTransaction(int transaction_type, Fragment fragment, int frame_container, boolean addToBackStack) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction trans = manager.beginTransaction();
        trans.setCustomAnimations(R.anim.pull_in_from_left, R.anim.swipe_out_to_left, R.anim.swipe_in_from_left, R.anim.push_out_to_left);
        // Only REPLACE_FRAGMENT honours addToBackStack, and ADD_FRAGMENT never goes on the back
        // stack. Any other type commits a transaction that only sets animations.
        switch (transaction_type) {
            case ADD_FRAGMENT:
                trans.add(frame_container, fragment);
                break;
            case REPLACE_FRAGMENT:
                trans.replace(frame_container, fragment);
                if (addToBackStack)
                    trans.addToBackStack(null);
                break;
        }

        trans.commit();
    }

    @Override
    public void onTrimMemory(int level) {

        // Levels other than TRIM_MEMORY_UI_HIDDEN are ignored.
        switch (level) {
            case TRIM_MEMORY_UI_HIDDEN:
                releaseUi();
                break;
        }
    }

    /**
     * Initialize the UI, and then it will be called from {@link _Activity#onCreate(Bundle)} method
     */
    protected abstract void initializeUi();

    /**
     * Set the content view, and then it will be called in {@link _Activity#onCreate(Bundle)} method
     */
    protected abstract void setContent();

    /**
     * Used to release any references to frequently used objects
     */
    protected abstract void releaseUi();

}
