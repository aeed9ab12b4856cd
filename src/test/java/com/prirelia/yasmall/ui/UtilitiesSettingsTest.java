/*
 * Robolectric tests for the Utilities and Settings pages of HomeActivity and the screens they
 * start: the sales calculator, the wish list and its edit screen, notifications and the bookmark
 * list. Each test selects a drawer page through openPage, which can also click one of the page's
 * rows, and then builds the started activity from the recorded intent with open. A fresh
 * HomeActivity is built in setUp and shared by every helper, and idle runs the main looper
 * whenever a click or lifecycle step only posts its work. Camera flows register MediaScanner under
 * the media store authority and write a small PNG where the camera intent asked, then hand back
 * RESULT_OK.
 */
package com.prirelia.yasmall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.prirelia.yasmall.App;
import com.prirelia.yasmall.R;
import com.prirelia.yasmall.TestSupport;
import com.prirelia.yasmall.adapters.WishListAdapter;
import com.prirelia.yasmall.businesslogic.BookmarkLogic;
import com.prirelia.yasmall.businesslogic.WishListLogic;
import com.prirelia.yasmall.ui.activities.HomeActivity;
import com.prirelia.yasmall.ui.activities.MakeWishActivity;
import com.prirelia.yasmall.ui.activities.NotificationActivity;
import com.prirelia.yasmall.ui.activities.SalesCalcActivity;
import com.prirelia.yasmall.ui.activities.WishListActivity;
import com.prirelia.yasmall.webapis.models.BookmarkModel;
import com.prirelia.yasmall.webapis.models.WishListModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** The Utilities and Settings pages and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class UtilitiesSettingsTest {

    /**
     * Built again before every test, so each test starts from a new activity and fragment stack.
     */
    private HomeActivity home;

    @Before
    public void setUp() {
        TestSupport.setLanguage("en-us");
        TestSupport.startMallServer();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void salesCalculatorGivesEachRowsPriceAfterDiscountAndTheirTotal() {
        // Drawer item 8 row 0 starts the sales calculator, as the class check in open confirms.
        openPage(8, 0);
        SalesCalcActivity calc = open(home, SalesCalcActivity.class).setup().get();
        ListView rows = (ListView) calc.findViewById(R.id.lstSalesItem);
        TextView total = (TextView) calc.findViewById(R.id.lblTotal);

        // getChildAt is used because the row's own views hold the listeners that update the price
        // and total.
        View first = rows.getChildAt(0);
        ((EditText) first.findViewById(R.id.txtProductPrice)).setText("200");
        drag(first.findViewById(R.id.seekDisc), 15);
        // 200 with a 15% discount gives 200 × 0.85 = 170.0, shown with one decimal.
        assertEquals("170.0", text(first, R.id.lblPriceAfterDisc));
        assertEquals("15%", text(first, R.id.lblDisc));
        // A new price keeps the row's discount.
        ((EditText) first.findViewById(R.id.txtProductPrice)).setText("80");
        // The new price 80 keeps the 15% discount: 80 × 0.85 = 68.0.
        assertEquals("68.0", text(first, R.id.lblPriceAfterDisc));

        calc.findViewById(R.id.btnAddMore).performClick();
        // Adding a row only posts the list's redraw, so the looper is run before the new row is
        // read.
        idle();
        // Footer rows are not items, so they are left out of the count.
        assertEquals(2, rows.getAdapter().getCount() - rows.getFooterViewsCount());
        ((EditText) rows.getChildAt(1).findViewById(R.id.txtProductPrice)).setText("12.5");
        // The total is 68.0 from the first row plus 12.5 from the untouched second row, shown with
        // two decimals as 80.50.
        assertEquals("80.50", total.getText().toString());

        ((EditText) first.findViewById(R.id.txtProductPrice)).setText("");
        // Clearing the price resets the row's discount to 0%, leaving only the second row's 12.50
        // in the total.
        assertEquals("0%", text(first, R.id.lblDisc));
        assertEquals("12.50", total.getText().toString());
    }

    @Test
    public void salesCalculatorKeepsAFractionalPriceWhenRowsAreRedrawnInACommaLocale() {
        Locale locale = Locale.getDefault();
        // The default locale is swapped for German number formats and restored in finally, so
        // later tests see the original locale even after a failure.
        Locale.setDefault(Locale.GERMANY);
        try {
            openPage(8, 0);
            SalesCalcActivity calc = open(home, SalesCalcActivity.class).setup().get();
            ListView rows = (ListView) calc.findViewById(R.id.lstSalesItem);
            ((EditText) rows.getChildAt(0).findViewById(R.id.txtProductPrice)).setText("12,5");
            assertEquals("12,50", text(calc.getWindow().getDecorView(), R.id.lblTotal));
            // Add More redraws the first row from its model.
            calc.findViewById(R.id.btnAddMore).performClick();
            idle();
            // The total is unchanged after the redraw, so the price saved in the row's model kept
            // its fraction.
            assertEquals("12,50", text(calc.getWindow().getDecorView(), R.id.lblTotal));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void retakenPictureSurvivesTheWishPageBeingRecreated() throws Exception {
        // The camera feature is turned on so the app offers the camera flow.
        shadowOf(App.getInstance().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // MediaScanner is registered under the media store authority so the app's scan call gets a
        // file Uri back.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        openPage(8, 1);
        WishListActivity wishes = open(home, WishListActivity.class).setup().get();
        cell((GridView) wishes.findViewById(R.id.grid_wishlist), 0).findViewById(R.id.btnAddText).performClick();
        ActivityController<MakeWishActivity> make = open(wishes, MakeWishActivity.class).setup();
        make.get().findViewById(R.id.btnRetake).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(make.get()).getNextStartedActivityForResult();
        // The picture is written to the path the camera intent asked for, creating its folder
        // first, as a real camera app would.
        File picture = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The camera app is in front while the wish page is recreated.
        make.recreate();
        // The result goes to the recreated instance, and the saved wish below must still carry the
        // picture's path.
        shadowOf(make.get()).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ((EditText) make.get().findViewById(R.id.txtDesc)).setText("Vase");
        ((EditText) make.get().findViewById(R.id.txtPrice)).setText("8");
        make.get().findViewById(R.id.btnDone).performClick();
        assertEquals(picture.getPath(), WishListLogic.getWishList(wishes).get(0).getImagePath());
    }

    @Test
    public void wishAddedByTextIsListedWithTheTotalAndDeletedFromItsPage() {
        openPage(8, 1);
        ActivityController<WishListActivity> list = open(home, WishListActivity.class).setup();
        WishListActivity wishes = list.get();
        GridView grid = (GridView) wishes.findViewById(R.id.grid_wishlist);
        // An empty wish list shows one cell, the blank cell for adding, and a total of 0.00.
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("0.00", wishes.lblTotal.getText().toString());

        cell(grid, 0).findViewById(R.id.btnAddText).performClick();
        MakeWishActivity make = open(wishes, MakeWishActivity.class).setup().get();
        // A new wish has nothing to delete, so its delete button is hidden.
        assertEquals(View.GONE, make.findViewById(R.id.btnDel).getVisibility());
        ((EditText) make.findViewById(R.id.txtDesc)).setText("Shoes");
        make.findViewById(R.id.btnDone).performClick();
        // Done with a description but no price shows the "fill details" toast and keeps the screen
        // open.
        assertEquals(App.getInstance().getString(R.string.msgFillDet), ShadowToast.getTextOfLatestToast());
        ((EditText) make.findViewById(R.id.txtPrice)).setText("12.5");
        make.findViewById(R.id.btnDone).performClick();
        assertTrue(make.isFinishing());

        // Pausing and resuming the list makes the page reload its wishes from storage.
        list.pause().resume();
        idle();
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("Shoes", text(cell(grid, 0), R.id.lblWishDesc));
        // The cell shows the price as it was typed, while the total is formatted with two
        // decimals.
        assertEquals("12.5", text(cell(grid, 0), R.id.lblPrice));
        // The blank add cell moves to the end, after the saved wish.
        assertEquals(View.VISIBLE, cell(grid, 1).findViewById(R.id.layoutBlank).getVisibility());
        assertEquals("12.50", wishes.lblTotal.getText().toString());

        // Tapping a saved wish opens the edit screen filled with that wish, where delete is
        // offered.
        shadowOf(grid).performItemClick(0);
        MakeWishActivity edit = open(wishes, MakeWishActivity.class).setup().get();
        assertEquals("Shoes", ((EditText) edit.findViewById(R.id.txtDesc)).getText().toString());
        edit.findViewById(R.id.btnDel).performClick();
        assertTrue(edit.isFinishing());

        // After the delete the page reloads again and is back to only the blank cell.
        list.pause().resume();
        idle();
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("0.00", wishes.lblTotal.getText().toString());
    }

    @Test
    public void cameraPictureStartsAWishThatItsCancelButtonDeletes() throws Exception {
        shadowOf(App.getInstance().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        openPage(8, 1);
        ActivityController<WishListActivity> list = open(home, WishListActivity.class).setup();
        WishListActivity wishes = list.get();
        GridView grid = (GridView) wishes.findViewById(R.id.grid_wishlist);

        cell(grid, 0).findViewById(R.id.btnAddPic).performClick();
        // The add-picture button starts the camera for a result instead of opening the edit screen
        // straight away.
        ShadowActivity.IntentForResult camera = shadowOf(wishes).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera writes its picture where it was asked to.
        File picture = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // RESULT_OK with no data intent is what a camera that wrote to EXTRA_OUTPUT returns, and
        // it makes the page start the edit screen.
        shadowOf(wishes).receiveResult(camera.intent, Activity.RESULT_OK, null);

        MakeWishActivity make = open(wishes, MakeWishActivity.class).setup().get();
        ((EditText) make.findViewById(R.id.txtDesc)).setText("Lamp");
        ((EditText) make.findViewById(R.id.txtPrice)).setText("30");
        make.findViewById(R.id.btnDone).performClick();
        // One wish is saved, carrying the path the camera was told to write to.
        List<WishListModel> saved = WishListLogic.getWishList(wishes);
        assertEquals(1, saved.size());
        assertEquals(picture.getPath(), saved.get(0).getImagePath());

        list.pause().resume();
        idle();
        assertEquals("30.00", wishes.lblTotal.getText().toString());
        // Cancel on the saved cell deletes the wish straight from the grid, and idle lets the grid
        // and total refresh.
        cell(grid, 0).findViewById(R.id.btnCancel).performClick();
        idle();
        assertTrue(WishListLogic.getWishList(wishes).isEmpty());
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("0.00", wishes.lblTotal.getText().toString());
    }

    @Test
    public void notificationsListTheServicesMessagesWithTheirDates() {
        // Drawer item 10 row 0 starts the notifications screen.
        openPage(10, 0);
        NotificationActivity notifications = open(home, NotificationActivity.class).setup().get();
        ListView rows = (ListView) notifications.findViewById(R.id.lstNotifications);
        // The adapter is set only once the service answers, and idle then lays out its rows so
        // getChildAt can read them.
        TestSupport.waitFor(() -> rows.getAdapter() != null);
        idle();
        assertEquals(3, rows.getAdapter().getCount());
        // The date label starts with a space, so the expected text keeps it.
        assertEquals(" 18 March 2025", text(rows.getChildAt(0), R.id.lblNotificationDate));
        assertEquals("Spring Fashion Week starts on Thursday.", text(rows.getChildAt(0), R.id.lblNotificationDesc));
    }

    @Test
    public void notificationsSayWhenTheServiceIsDown() {
        openPage(10, 0);
        TestSupport.makeMallServerUnreachable();
        try {
            int toasts = ShadowToast.shownToastCount();
            // Building the screen starts the request that fails while the server is unreachable,
            // and the failure is shown as a toast.
            open(home, NotificationActivity.class).setup();
            TestSupport.waitForFailure(toasts);
        } finally {
            TestSupport.startMallServer();
        }
    }

    @Test
    public void bookmarksDropGoneOffersAndAreDeletable() {
        // Two offer bookmarks and one store bookmark are stored; the offer with id "9" is expected
        // to be dropped once the offers page has loaded.
        BookmarkLogic.insertBookmark(home, new BookmarkModel("20% off new arrivals", "x", "OFFERS", "1"));
        BookmarkLogic.insertBookmark(home, new BookmarkModel("Ended offer", "x", "OFFERS", "9"));
        BookmarkLogic.insertBookmark(home, new BookmarkModel("Apex Fashion", "x", "STORE", "101"));

        // Opening the offers page and waiting for its adapter lets the offers load, after which
        // the bookmark of the gone offer is no longer listed.
        ListView offers = openPage(5, -1);
        TestSupport.waitFor(() -> offers.getAdapter() != null);

        ListView settings = openPage(10, -1);
        assertEquals(Arrays.asList("20% off new arrivals", "Apex Fashion"), bookmarkTitles(settings));
        // The assertions that follow show child 3 is the Apex Fashion row, the second bookmark
        // after the list's headers.
        settings.getChildAt(3).findViewById(R.id.imgBookmarkDelete).performClick();
        idle();
        assertEquals(Arrays.asList("20% off new arrivals"), bookmarkTitles(settings));
        // Deleting a row removes the STORE bookmark from storage, not only from the list.
        assertTrue(BookmarkLogic.getBookmarkList(home, "STORE").isEmpty());
        assertEquals(App.getInstance().getString(R.string.msgBookmarkDel), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wishTotalSumsThePricesAndSkipsTheBlankCell() {
        List<WishListModel> wishes = new ArrayList<>();
        // The null price stands for the blank cell and is skipped, so the total is 12.5 + 3 =
        // 15.5, printed "15.50".
        for (String price : new String[]{"12.5", "3", null}) {
            WishListModel wish = new WishListModel();
            wish.setPrice(price);
            wishes.add(wish);
        }
        assertEquals("15.50", new WishListAdapter(home, wishes).getTotal());

        // A price typed in a comma locale reads the same.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            // "12,5" read in a German locale is still 12.5, giving the same sum printed with a
            // comma as "15,50".
            wishes.get(0).setPrice("12,5");
            assertEquals("15,50", new WishListAdapter(home, wishes).getTotal());
        } finally {
            Locale.setDefault(locale);
        }
    }

    /**
     * Android 11 and later hand a camera's file Uri to the media scanner, which keeps the file;
     * this answers for it here.
     */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String file, Bundle extras) {
            Bundle scanned = new Bundle();
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(file)));
            return scanned;
        }

        @Override
        public boolean onCreate() {
            // Returning true lets the provider be created, and the remaining methods answer null
            // or 0 because only call is used.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Opens a drawer page and clicks its row (none when row is negative); returns the page's list. */
    private ListView openPage(int drawerItem, int row) {
        home.onNavigationDrawerItemSelected(drawerItem);
        // The fragment is added only when the looper runs, so the page's list is looked up after
        // idle.
        idle();
        ListView rows = page().findViewById(R.id.lstEvents);
        // A negative row selects the page without clicking anything and just returns its list.
        if (row >= 0)
            shadowOf(rows).performItemClick(row);
        return rows;
    }

    private View page() {
        // The page is whatever fragment currently sits in the container, so after each drawer
        // selection this returns the new page.
        return home.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    /** Builds the activity that from last started, checking its class. */
    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        // The intent is consumed, so each call takes the next activity started by that sender, in
        // order.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Only the controller is returned, so callers choose setup or single lifecycle steps
        // themselves.
        return Robolectric.buildActivity(type, next);
    }

    private static void drag(SeekBar seekBar, int progress) {
        seekBar.setProgress(progress);
        // setProgress alone reports fromUser as false, so the listener is also called with true,
        // as a real drag would report.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, progress, true);
    }

    private static View cell(GridView grid, int position) {
        // Child index matches the adapter position only while the grid shows its cells from the
        // first one.
        return grid.getChildAt(position);
    }

    private static List<String> bookmarkTitles(ListView list) {
        List<String> titles = new ArrayList<>();
        // Titles come from laid-out child views, so the list must have been idled before this is
        // called.
        for (int i = list.getHeaderViewsCount(); i < list.getChildCount(); i++)
            titles.add(text(list.getChildAt(i), R.id.lblBookmarkTitle));
        return titles;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // One second of the main looper's clock runs posted and short delayed work, such as
        // fragment commits and list redraws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
