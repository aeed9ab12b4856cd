/*
 * Shows the drawer list from a string array and routes clicks: the first eleven positions go to
 * the host activity through NavigationDrawerCallbacks, and later positions open a
 * SocialMediaFragment for the matching social constant in R.id.container. The activity must call
 * setUp after the view exists to link the DrawerLayout and the action bar toggle; before that,
 * closeDrawer does nothing and this fragment doesn't handle the home button. The host must
 * implement the callbacks and be a BaseActivity for the social and contest pages.
 */
package com.prirelia.yasmall;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.prirelia.yasmall.ui.activities.BaseActivity;
import com.prirelia.yasmall.ui.fragments.SocialMediaFragment;
import com.prirelia.yasmall.webapis.Constants;

/**
 * The navigation drawer: the eleven screens the activity switches on (positions 0 to 10), then the
 * mall's four social links, which open in R.id.container here. Nothing is selected when it is
 * created, so the activity's own first page shows.
 */
public class NavigationDrawerFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Number of entries handed to {@link NavigationDrawerCallbacks}; the social links follow them.
     */
    private static final int SCREEN_COUNT = 11;
    /**
     * Indexed by position minus SCREEN_COUNT, so list positions 11 to 14 map to these four entries
     * in order.
     */
    private static final int[] SOCIAL_LINKS = {Constants.FACEBOOK, Constants.TWITTER, Constants.INSTAGRAM, Constants.YOUTUBE};

    private NavigationDrawerCallbacks mCallbacks;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private View mFragmentContainerView;

    public interface NavigationDrawerCallbacks {
        void onNavigationDrawerItemSelected(int position);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host does not implement the callbacks.
        mCallbacks = (NavigationDrawerCallbacks) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that clicks after detaching do not reach the old activity; onItemClick checks
        // for null.
        mCallbacks = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The drawer toggle handles the action bar's home button.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is the ListView itself, so the cast holds only as long as the layout
        // stays that way.
        ListView lstDrawer = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        lstDrawer.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.home_drawer_entries)));
        lstDrawer.setOnItemClickListener(this);
        return lstDrawer;
    }

    /**
     * Ties the drawer to its DrawerLayout and the action bar's home button.
     *
     * @param fragmentId the id of this fragment in the activity's layout
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, ActionBar actionBar) {
        // The fragment's own view in the activity; closeDrawer gives it to DrawerLayout as the
        // drawer to close.
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        actionBar.setDisplayHomeAsUpEnabled(true);
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout,
                R.string.home_drawer_open, R.string.home_drawer_close);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // Makes the toggle icon match whether the drawer is open or closed right now.
        mDrawerToggle.syncState();
    }

    public void closeDrawer() {
        if (mDrawerLayout != null)
            mDrawerLayout.closeDrawer(mFragmentContainerView);
    }

    /**
     * Opens the contest page in the activity's container.
     */
    public void openContest(String url) {
        ((BaseActivity) getActivity()).fragmentTransaction(BaseActivity.REPLACE_FRAGMENT,
                SocialMediaFragment.newInstance(Constants.CONTESTS, url), R.id.container, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The drawer closes before either kind of page opens.
        closeDrawer();
        // E.g. position 12 is not below 11, so it opens SOCIAL_LINKS[1], Constants.TWITTER.
        if (position < SCREEN_COUNT) {
            if (mCallbacks != null)
                mCallbacks.onNavigationDrawerItemSelected(position);
        } else {
            ((BaseActivity) getActivity()).fragmentTransaction(BaseActivity.REPLACE_FRAGMENT,
                    SocialMediaFragment.newInstance(SOCIAL_LINKS[position - SCREEN_COUNT], null), R.id.container, false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle handles the home button press by opening or closing the drawer; other items,
        // and presses before setUp, go to the default handling.
        return (mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(item)) || super.onOptionsItemSelected(item);
    }
}
