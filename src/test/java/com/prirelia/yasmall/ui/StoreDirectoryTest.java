/*
 * Robolectric tests that drive HomeActivity's store sections 1 to 3, the store detail screen and
 * the in-app browser against the local mall server started by TestSupport. setUp must run
 * storeDirectoryAsSplashDoes before any HomeActivity is built, because the sections only read the
 * categories and stores already saved in the app's storage. Each test opens a section through
 * openSection, reads the list through names and row, taps a store through clickStore and opens the
 * returned intent with openDetail. Started activities are never launched for real: each click is
 * checked through the next intent recorded on the shadow of the activity that sent it.
 */
package com.prirelia.yasmall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.utilities.datareader.DataReader;
import com.prirelia.yasmall.App;
import com.prirelia.yasmall.R;
import com.prirelia.yasmall.TestSupport;
import com.prirelia.yasmall.businesslogic.BookmarkLogic;
import com.prirelia.yasmall.businesslogic.CategoryLogic;
import com.prirelia.yasmall.businesslogic.StoreLogic;
import com.prirelia.yasmall.ui.activities.HomeActivity;
import com.prirelia.yasmall.ui.activities.StoreDetailActivity;
import com.prirelia.yasmall.ui.activities.WebBrowserActivity;
import com.prirelia.yasmall.webapis.Constants.WebConstants;
import com.prirelia.yasmall.webapis.models.CategoryModel;
import com.prirelia.yasmall.webapis.models.StoreModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Store directory (drawer 1-3), store details and the in-app browser, after the splash stored the stores. */
@RunWith(RobolectricTestRunner.class)
public class StoreDirectoryTest {

    @Before
    public void setUp() {
        // The language is set before the server starts and the data is stored, so the expected
        // English titles and toasts hold.
        TestSupport.setLanguage("en-us");
        TestSupport.startMallServer();
        // This fills the app's storage once per test, so every section opened afterwards finds
        // three shopping stores, two dining stores and two entertainment stores.
        storeDirectoryAsSplashDoes();
    }

    @Test
    public void shoppingListsFiltersJumpsToLetterAndOpensStore() {
        // Drawer entry 1 is the shopping section, as the title check below confirms.
        HomeActivity home = openSection(1);
        ListView list = (ListView) home.findViewById(R.id.lstStores);
        assertEquals("Shopping", ((TextView) home.findViewById(R.id.lblPageTitle)).getText().toString());
        assertEquals(Arrays.asList("Apex Fashion", "Bloom Boutique", "Circuit Electronics"), names(list));
        // Each row's status icon and discount icon are checked by the drawable resource it was
        // created from, through fresh views that row builds.
        assertMarks(row(list, 0), R.drawable.open_indicator, View.VISIBLE);
        assertMarks(row(list, 1), R.drawable.closed_indicator, View.GONE);
        assertMarks(row(list, 2), R.drawable.opening_indicator, View.VISIBLE);
        // a tap on the header row above the stores opens nothing
        touch(list, MotionEvent.ACTION_DOWN, 10, 10);
        touch(list, MotionEvent.ACTION_UP, 10, 10);
        // One second of the main looper's clock is run so any delayed click handling has happened
        // before checking that no activity was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(home).getNextStartedActivity());

        // Item 0 of the spinner is the "Select Category" entry, and choosing it brings every store
        // of the section back.
        AdapterView<?> spinner = (AdapterView<?>) home.findViewById(R.id.spnrCategory);
        List<String> categories = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++)
            categories.add(((CategoryModel) spinner.getItemAtPosition(i)).getCatName());
        assertEquals(Arrays.asList("Select Category", "Fashion", "Electronics"), categories);
        spinner.setSelection(2);
        // Category filtering lands asynchronously, so the test waits for the list rather than
        // asserting at once.
        TestSupport.waitFor(() -> names(list).equals(Arrays.asList("Circuit Electronics")));
        spinner.setSelection(0);
        TestSupport.waitFor(() -> names(list).size() == 3);

        EditText search = (EditText) home.findViewById(R.id.edtSearchCat);
        // The lower-case query still finds "Bloom Boutique", so the search ignores case, and it
        // filters at once without waiting.
        search.setText("bloom");
        assertEquals(Arrays.asList("Bloom Boutique"), names(list));
        search.setText("");
        assertEquals(3, names(list).size());

        // a touch on "C" of the letter strip (26 letters down the list's right edge)
        touch(list, MotionEvent.ACTION_DOWN, list.getWidth() - 2, list.getHeight() * 2.5f / 26);
        assertEquals("Circuit Electronics", ((StoreModel) list.getSelectedItem()).getPromoTitle());

        // The detail intent carries only the store's id, and the detail screen loads everything
        // else from the server.
        Intent intent = clickStore(home, list, "Circuit Electronics");
        assertEquals(StoreDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("103", intent.getStringExtra("StoreID"));
    }

    @Test
    public void storeDetailsCallOpenSiteShareAndBookmarkOnce() {
        HomeActivity home = openSection(1);
        StoreDetailActivity detail = openDetail(clickStore(home, (ListView) home.findViewById(R.id.lstStores), "Apex Fashion"));
        assertEquals("Apex Fashion", text(detail, R.id.lblEventTitle));
        assertEquals("Clothes and shoes for the whole family.", text(detail, R.id.lblEventDescription));
        // the header picture replaces the placeholder; Picasso batches its answers for 200 ms of the app's clock
        ImageView picture = (ImageView) detail.findViewById(R.id.imgEvent);
        // Each pass runs 50 ms of the main looper before checking, so the app's clock passes the
        // batching delay while the wait keeps polling.
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return shadowOf(picture.getDrawable()).getCreatedFromResId() != R.drawable.ph_shop;
        });

        detail.findViewById(R.id.btnCall).performClick();
        // getNextStartedActivity consumes the recorded intent, so each button's intent is read
        // straight after its own click.
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+97125550101", dial.getDataString());

        detail.findViewById(R.id.btnStoreWebsite).performClick();
        Intent site = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), site.getComponent().getClassName());
        assertEquals("https://www.apexfashion.example", site.getStringExtra("url"));

        detail.findViewById(R.id.btnShare).performClick();
        // The share button starts a chooser whose EXTRA_INTENT holds the real ACTION_SEND intent,
        // so the checks are made on the inner one.
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertEquals("Apex Fashion", share.getStringExtra(Intent.EXTRA_TEXT));
        // The shared stream points at a file the app wrote, and the check only requires that it is
        // not empty.
        assertTrue(new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);

        // After one tap the button is hidden on this screen and on a fresh detail screen for the
        // same store, and only one STORE bookmark exists, so no second copy can be added.
        detail.findViewById(R.id.btnBookmark).performClick();
        assertEquals("Added to bookmarks", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, detail.findViewById(R.id.btnBookmark).getVisibility());
        StoreDetailActivity again = openDetail(clickStore(home, (ListView) home.findViewById(R.id.lstStores), "Apex Fashion"));
        assertEquals(View.GONE, again.findViewById(R.id.btnBookmark).getVisibility());
        assertEquals(1, BookmarkLogic.getBookmarkList(App.getInstance(), "STORE").size());
    }

    @Test
    public void storeDetailSaysWhenTheServiceIsDown() {
        HomeActivity home = openSection(1);
        // The store intent is taken while the server still answers, so only the detail request
        // meets the outage.
        Intent store = clickStore(home, (ListView) home.findViewById(R.id.lstStores), "Apex Fashion");
        TestSupport.makeMallServerUnreachable();
        try {
            // The toast count is read before the screen is built, so waitForFailure can wait for a
            // toast shown after this point.
            int toasts = ShadowToast.shownToastCount();
            StoreDetailActivity detail = Robolectric.buildActivity(StoreDetailActivity.class, store).setup().get();
            TestSupport.waitForFailure(toasts);
            // A failed load leaves the detail layout hidden instead of showing empty fields.
            assertEquals(View.GONE, detail.findViewById(R.id.layoutDetail).getVisibility());
        } finally {
            // The server is restarted in finally so that a failing assertion cannot leave it
            // unreachable.
            TestSupport.startMallServer();
        }
    }

    @Test
    public void storeWithoutPhoneOrSiteSaysSo() {
        HomeActivity home = openSection(1);
        // Bloom Boutique has no phone or website, so both buttons answer with a toast and start
        // nothing.
        StoreDetailActivity detail = openDetail(clickStore(home, (ListView) home.findViewById(R.id.lstStores), "Bloom Boutique"));
        detail.findViewById(R.id.btnCall).performClick();
        assertEquals("No phone number available", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.btnStoreWebsite).performClick();
        assertEquals("No website available", ShadowToast.getTextOfLatestToast());
        // A null here means neither button recorded an intent, so the toasts were the whole
        // reaction.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void browserLoadsTheSiteAndMovesThroughItsHistory() {
        // Drawer entry 2 is the dining section, which holds the store whose site is opened.
        HomeActivity home = openSection(2);
        StoreDetailActivity detail = openDetail(clickStore(home, (ListView) home.findViewById(R.id.lstStores), "Date Palm Cafe"));
        detail.findViewById(R.id.btnStoreWebsite).performClick();
        WebBrowserActivity browser = Robolectric.buildActivity(WebBrowserActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        WebView web = (WebView) browser.findViewById(R.id.wvLinkPreview);
        ShadowWebView shadow = shadowOf(web);
        // The URL from the detail screen reaches the WebView unchanged, with http and not https.
        assertEquals("http://www.datepalmcafe.example", shadow.getLastLoadedUrl());

        // the page loads, then the user follows a link on it
        shadow.pushEntryToHistory("http://www.datepalmcafe.example");
        shadow.pushEntryToHistory("http://www.datepalmcafe.example/menu");
        browser.findViewById(R.id.btnBack).performClick();
        assertEquals("http://www.datepalmcafe.example", web.getUrl());
        // This second Back is at the start of the history, and the goBack count staying at 1 shows
        // the button calls goBack only while going back is possible.
        browser.findViewById(R.id.btnBack).performClick();
        assertEquals(1, shadow.getGoBackInvocations());
        browser.findViewById(R.id.btnFwd).performClick();
        assertEquals("http://www.datepalmcafe.example/menu", web.getUrl());
        browser.findViewById(R.id.btnRefresh).performClick();
        assertEquals(1, shadow.getReloadInvocations());
    }

    @Test
    public void searchFiltersWithinTheCategoryAndANewCategoryClearsIt() {
        HomeActivity home = openSection(2);
        ListView list = (ListView) home.findViewById(R.id.lstStores);
        AdapterView<?> spinner = (AdapterView<?>) home.findViewById(R.id.spnrCategory);
        EditText search = (EditText) home.findViewById(R.id.edtSearchCat);
        assertEquals("Dining", ((TextView) home.findViewById(R.id.lblPageTitle)).getText().toString());

        // Item 1 of the dining spinner is the Restaurants category, whose only store is Ember
        // Grill.
        spinner.setSelection(1); // Restaurants
        TestSupport.waitFor(() -> names(list).equals(Arrays.asList("Ember Grill")));
        // "CAFE" matches Date Palm Cafe only outside the chosen category, so an empty list shows
        // the search keeps to the category's stores.
        search.setText("CAFE");
        assertEquals(0, names(list).size());
        search.setText("");
        assertEquals(Arrays.asList("Ember Grill"), names(list));

        search.setText("grill");
        // Choosing a new category empties the search box, so both dining stores come back, though
        // "grill" was typed before the change.
        spinner.setSelection(0);
        TestSupport.waitFor(() -> names(list).size() == 2);
        assertEquals("", search.getText().toString());
        assertEquals(Arrays.asList("Date Palm Cafe", "Ember Grill"), names(list));
    }

    @Test
    public void entertainmentListsEveryStoreWithoutCategories() {
        // Drawer entry 3 is the entertainment section, which hides the category spinner and lists
        // all of its stores.
        HomeActivity home = openSection(3);
        ListView list = (ListView) home.findViewById(R.id.lstStores);
        assertEquals("Entertainment", ((TextView) home.findViewById(R.id.lblPageTitle)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.spnrCategory).getVisibility());
        assertEquals(Arrays.asList("Fun Zone", "Galaxy Bowling"), names(list));
        ((EditText) home.findViewById(R.id.edtSearchCat)).setText("zone");
        assertEquals(Arrays.asList("Fun Zone"), names(list));
    }

    /** Requests the categories and stores and stores their answers, as SplashActivity does. */
    private static void storeDirectoryAsSplashDoes() {
        // Answers are kept by key until all five have arrived, then they are processed in a fixed
        // order.
        Map<String, Object> answers = new TreeMap<>();
        DataReader.DataClient client = new DataReader.DataClient() {
            int categoryAnswers;

            @Override
            public void onDataReceived(int code, Object data) {
                // Both category requests share one result code, so an arrival counter makes keys
                // "c0" and "c1" and neither answer overwrites the other; store answers are keyed
                // "s" plus their own result code.
                answers.put(code == WebConstants.RESCODE_CATEGORYLIST ? "c" + categoryAnswers++ : "s" + code, data);
            }

            @Override
            public void onDataEmpty(int code) {
            }

            @Override
            public void onError(int code, Object error) {
                // An error answer is turned into an AssertionError carrying the error's text.
                throw new AssertionError(String.valueOf(error));
            }

            @Override
            public boolean needResponse() {
                return true;
            }
        };
        CategoryLogic.requestCategoryList(client, "1");
        CategoryLogic.requestCategoryList(client, "2");
        StoreLogic.requestStoreList(client, "1", WebConstants.RESCODE_STORELIST_SHOP);
        StoreLogic.requestStoreList(client, "2", WebConstants.RESCODE_STORELIST_DINE);
        StoreLogic.requestStoreList(client, "3", WebConstants.RESCODE_STORELIST_ENTERTAINMENT);
        // The requests answer asynchronously, so processing waits until all five answers are in
        // the map.
        TestSupport.waitFor(() -> answers.size() == 5);
        App app = App.getInstance();
        // The category answers are processed in arrival order, since their keys only record that
        // order.
        CategoryLogic.processCategoryResponse(app, (CategoryModel[]) answers.get("c0"));
        CategoryLogic.processCategoryResponse(app, (CategoryModel[]) answers.get("c1"));
        // The store answers are read back by "s" plus their result code and saved under drawer
        // sections "1", "2" and "3".
        StoreLogic.processStoreResponse(app, (StoreModel[]) answers.get("s5"), "1");
        StoreLogic.processStoreResponse(app, (StoreModel[]) answers.get("s7"), "2");
        StoreLogic.processStoreResponse(app, (StoreModel[]) answers.get("s8"), "3");
        // Saving also completes later, so the wait checks every section's stored counts: two
        // categories each for sections 1 and 2, and three, two and two stores.
        TestSupport.waitFor(() -> CategoryLogic.getAllCategory(app, "1").size() == 2
                && CategoryLogic.getAllCategory(app, "2").size() == 2
                && StoreLogic.getStoreList(app, "1").size() == 3
                && StoreLogic.getStoreList(app, "2").size() == 2
                && StoreLogic.getStoreList(app, "3").size() == 2);
    }

    private static HomeActivity openSection(int drawerEntry) {
        // A new HomeActivity is built for each call, so no section's filter or search state
        // carries over.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onNavigationDrawerItemSelected(drawerEntry);
        // The section's list is filled after the drawer selection returns, so the wait covers both
        // the view appearing and its first rows.
        TestSupport.waitFor(() -> home.findViewById(R.id.lstStores) != null
                && !names((ListView) home.findViewById(R.id.lstStores)).isEmpty());
        return home;
    }

    /** The store names the list shows, below its header. */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        // The count leaves out header views, so index 0 is the first store.
        for (int i = 0; i < list.getCount() - list.getHeaderViewsCount(); i++)
            names.add(((TextView) row(list, i).findViewById(R.id.lblStoreName)).getText().toString());
        return names;
    }

    private static View row(ListView list, int store) {
        // Building the view through the adapter with no recycled view gives the row for any store,
        // whether or not the list has laid it out on screen.
        return list.getAdapter().getView(list.getHeaderViewsCount() + store, null, list);
    }

    private static void assertMarks(View row, int indicator, int discountVisibility) {
        assertEquals(indicator, shadowOf(((ImageView) row.findViewById(R.id.imgIndicator)).getDrawable()).getCreatedFromResId());
        assertEquals(discountVisibility, row.findViewById(R.id.imgDiscount).getVisibility());
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and event time are both now, with no meta state, which is enough for the list's own
        // touch handling.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static Intent clickStore(HomeActivity home, ListView list, String name) {
        // The click position includes the header rows, as ListView's item positions do.
        int position = list.getHeaderViewsCount() + names(list).indexOf(name);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        // The intent is taken from home, because the list's item click starts the detail screen
        // from that activity.
        return shadowOf(home).getNextStartedActivity();
    }

    private static StoreDetailActivity openDetail(Intent intent) {
        StoreDetailActivity detail = Robolectric.buildActivity(StoreDetailActivity.class, intent).setup().get();
        // The detail layout stays hidden until the server's answer is shown, so the wait returns
        // only once the screen is filled.
        TestSupport.waitFor(() -> detail.findViewById(R.id.layoutDetail).getVisibility() == View.VISIBLE);
        return detail;
    }

    private static String text(StoreDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
