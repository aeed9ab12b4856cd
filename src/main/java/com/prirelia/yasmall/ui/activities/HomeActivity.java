/*
 * Hosts the main screen: a navigation drawer beside one content area, R.id.container, whose
 * fragment is swapped for each drawer choice. initializeUi looks up the drawer fragment, wires it
 * to the drawer layout and action bar, then shows LandingFragment. Every later drawer callback and
 * back press relies on mNavigationDrawerFragment being set by then. Drawer position 9 opens no
 * fragment: it asks SplashLogic for contests, and the DataReader callbacks below hide the loading
 * indicator and, when data comes back, hand the first contest's URL to the drawer fragment.
 */
package com.prirelia.yasmall.ui.activities;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.android.utilities.datareader.DataReader;
import com.prirelia.yasmall.NavigationDrawerFragment;
import com.prirelia.yasmall.R;
import com.prirelia.yasmall.businesslogic.SplashLogic;
import com.prirelia.yasmall.ui.fragments.AboutMallFragment;
import com.prirelia.yasmall.ui.fragments.GalleryFragment;
import com.prirelia.yasmall.ui.fragments.LandingFragment;
import com.prirelia.yasmall.ui.fragments.MallCategoryFragment;
import com.prirelia.yasmall.ui.fragments.PromoFragment;
import com.prirelia.yasmall.ui.fragments.SettingsFragment;
import com.prirelia.yasmall.ui.fragments.UtilitiesFragment;
import com.prirelia.yasmall.ui.fragments.YasIslandFragment;
import com.prirelia.yasmall.webapis.Constants;
import com.prirelia.yasmall.webapis.models.BasePromoModel;
import com.prirelia.yasmall.webapis.models.ContestModel;

public class HomeActivity extends BaseActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks, View.OnClickListener, DataReader.DataClient {
    /**
     * Fragment managing the behaviors, interactions and presentation of the navigation drawer.
     */
    private NavigationDrawerFragment mNavigationDrawerFragment;

    @Override
    protected void setContent() {
        // This is the layout that provides the drawer, drawer_layout and container ids used in
        // initializeUi; unlike most of the activities in this package, super.setContent() is not
        // called here.
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void initializeUi() {
        super.initializeUi();
        // The lookup only succeeds once setContent has inflated the layout holding this fragment,
        // so the order setContent then initializeUi matters.
        mNavigationDrawerFragment = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        // Set up the drawer.
        mNavigationDrawerFragment.setUp(
                R.id.navigation_drawer,
                (DrawerLayout) findViewById(R.id.drawer_layout),getSupportActionBar());
        // LandingFragment is the home content; onBackPressed checks the container's fragment
        // against this type to decide whether to go home or leave.
        fragmentTransaction(REPLACE_FRAGMENT, new LandingFragment(), R.id.container, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Maps drawer rows 0 to 10 to screens. For example, position 2 shows MallCategoryFragment for
     * Constants.DINE and position 5 shows PromoFragment for OFFERS. Any other position falls to
     * default and leaves the current content in place.
     */
    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // update the main content by replacing fragments
        switch (position) {
            case 0:
                fragmentTransaction(REPLACE_FRAGMENT, new AboutMallFragment(), R.id.container, false);
                break;

            case 1:
                fragmentTransaction(REPLACE_FRAGMENT, MallCategoryFragment.newInstance(Constants.SHOP), R.id.container, false);
                break;
            case 2:
                fragmentTransaction(REPLACE_FRAGMENT, MallCategoryFragment.newInstance(Constants.DINE), R.id.container, false);
                break;
            case 3:
                fragmentTransaction(REPLACE_FRAGMENT, MallCategoryFragment.newInstance(Constants.ENTERTAINMENT), R.id.container, false);
                break;

            case 4:
                fragmentTransaction(REPLACE_FRAGMENT, PromoFragment.newInstance(BasePromoModel.PromoType.EVENTS), R.id.container, false);
                break;
            case 5:
                fragmentTransaction(REPLACE_FRAGMENT, PromoFragment.newInstance(BasePromoModel.PromoType.OFFERS), R.id.container, false);
                break;


            case 6:
                fragmentTransaction(REPLACE_FRAGMENT, new GalleryFragment(), R.id.container, false);
                break;

            case 7:
                fragmentTransaction(REPLACE_FRAGMENT, new YasIslandFragment(), R.id.container, false);
                break;


            case 8:
                fragmentTransaction(REPLACE_FRAGMENT, new UtilitiesFragment(), R.id.container, false);
                break;


            case 9:
                // No fragment is shown here; the loading indicator stays up until onDataReceived,
                // onDataEmpty or onError, each of which dismisses it.
                showLoading();
                SplashLogic.requestContests(this);
                break;


            case 10:
                fragmentTransaction(REPLACE_FRAGMENT, new SettingsFragment(), R.id.container, false);
                break;


            default:
                break;


        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings item is consumed and does nothing more; every other item, such as the
        // home/drawer toggle, goes on to super after the keyboard step.
        if (item.getItemId() == R.id.action_settings) {
            return true;
        } else {
            // Hide the soft keyboard before the drawer toggle handles the click.
            if (this.getCurrentFocus() != null) {
                InputMethodManager imm =
                        (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(this.getCurrentFocus()
                        .getWindowToken(), 0);
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBackPressed() {
        // The drawer is closed first, so a back press with the drawer open also runs the check
        // below. From a drawer screen with an empty back stack, the first back returns to
        // LandingFragment and the second reaches super.onBackPressed.
        mNavigationDrawerFragment.closeDrawer();
        if (getSupportFragmentManager().getBackStackEntryCount() == 0 &&
                !(getSupportFragmentManager().findFragmentById(R.id.container) instanceof LandingFragment)) {
            fragmentTransaction(REPLACE_FRAGMENT, new LandingFragment(), R.id.container, false);

        } else
            super.onBackPressed();
    }

    @Override
    public void onDataReceived(int readRequestCode, Object data) {
        dismissLoading();
        // The data is cast to ContestModel[] and only its first element's URL is used; null data
        // just leaves the indicator dismissed.
        if (data != null)
            mNavigationDrawerFragment.openContest(((ContestModel[]) data)[0].getContestUrl());

    }

    @Override
    public void onDataEmpty(int readRequestCode) {
        dismissLoading();
    }

    @Override
    public void onError(int readRequestCode, Object error) {
        dismissLoading();
    }

    @Override
    public boolean needResponse() {
        // Returns false once the activity is finishing, telling the data reader that the contest
        // response is no longer wanted.
        return !isFinishing();
    }
}
