/*
 * Robolectric tests open the events, offers, gallery and movie-time screens from HomeActivity and
 * check the lists, the detail pages and what their buttons start, against the mall server started
 * in setUp. loadedList waits until a list's adapter has rows. row builds a row view straight from
 * the adapter. click performs an item click and returns the intent it started. openDetail builds
 * PromoDetailActivity from such an intent and waits for the fetched description. Detail pages are
 * built from captured intents, so one list click can feed several detail checks.
 */
package com.prirelia.yasmall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.prirelia.yasmall.App;
import com.prirelia.yasmall.R;
import com.prirelia.yasmall.TestSupport;
import com.prirelia.yasmall.businesslogic.BookmarkLogic;
import com.prirelia.yasmall.businesslogic.MovieLogic;
import com.prirelia.yasmall.ui.activities.GalleryActivity;
import com.prirelia.yasmall.ui.activities.HomeActivity;
import com.prirelia.yasmall.ui.activities.MovieInfoActivity;
import com.prirelia.yasmall.ui.activities.PromoDetailActivity;
import com.prirelia.yasmall.ui.activities.WebBrowserActivity;
import com.prirelia.yasmall.webapis.models.GalleryAlbumModel;
import com.prirelia.yasmall.webapis.models.MovieModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

/** Events and offers, the gallery and the movie times, reached from HomeActivity. */
@RunWith(RobolectricTestRunner.class)
public class PromoGalleryMovieTest {

    @Before
    public void setUp() {
        // Every test starts in English with the server running, so the expected texts are the
        // English ones.
        TestSupport.setLanguage("en-us");
        TestSupport.startMallServer();
    }

    @Test
    public void eventRowOpensTheFetchedEvent() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Drawer position 4 is Events; position 5 is Offers and 6 is Gallery.
        home.onNavigationDrawerItemSelected(4);
        ListView list = loadedList(home, R.id.lstEvents);
        // The header sits outside the fragment, so it is looked up from the activity's content
        // root.
        assertEquals("Events", text(home.findViewById(android.R.id.content), R.id.lblHeader));
        // even rows use the right panel, odd rows the left
        assertEquals("Spring Fashion Week", text(row(list, 0), R.id.lblEventTitleR));
        // The date is trimmed, so whitespace around it doesn't affect the comparison.
        assertEquals("20 March 2025", text(row(list, 0), R.id.lblEventDateR).trim());
        assertEquals("Family Fun Day", text(row(list, 1), R.id.lblEventTitle));

        // The intent started by the first row is turned into a detail page; an event's detail
        // hides both the call and bookmark buttons.
        PromoDetailActivity detail = openDetail(click(home, list, 0));
        assertEquals("New looks on the catwalk.", text(detail.getWindow().getDecorView(), R.id.lblEventTitle));
        assertEquals("20 March 2025", text(detail.getWindow().getDecorView(), R.id.lblEventDate).trim());
        assertEquals(View.GONE, detail.findViewById(R.id.btnCall).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btnBookmark).getVisibility());
    }

    @Test
    public void offerDetailCallsOpensBookmarksOnceAndShares() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onNavigationDrawerItemSelected(5);
        ListView list = loadedList(home, R.id.lstEvents);
        assertEquals("20% off new arrivals", text(row(list, 0), R.id.lblEventTitleR));
        assertEquals("01 March 2025", text(row(list, 0), R.id.lblEventDateR).trim());
        // Both rows are clicked while the list is on screen; the intents are kept so each detail
        // page can be built from them later.
        Intent first = click(home, list, 0);
        Intent second = click(home, list, 1);

        PromoDetailActivity detail = openDetail(first);
        View page = detail.getWindow().getDecorView();
        assertEquals("20% off new arrivals", text(page, R.id.lblEventTitle));
        assertEquals("On all spring clothes.", text(page, R.id.lblEventDescription));
        assertNotNull(((android.widget.ImageView) detail.findViewById(R.id.imgEvent)).getDrawable());
        // Call starts ACTION_DIAL with a tel: URI, and the website button opens WebBrowserActivity
        // with the address as its "url" extra.
        detail.findViewById(R.id.btnCall).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:+97125550101"), dial.getData());
        detail.findViewById(R.id.btnStoreWebsite).performClick();
        Intent site = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), site.getComponent().getClassName());
        assertEquals("https://www.apexfashion.example", site.getStringExtra("url"));
        detail.findViewById(R.id.btnShare).performClick();
        // Share starts a chooser; the wrapped intent under EXTRA_INTENT carries the offer title as
        // text, an image type and an image stream.
        Intent shared = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("20% off new arrivals", shared.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("image/*", shared.getType());
        assertNotNull(shared.getParcelableExtra(Intent.EXTRA_STREAM));

        assertEquals(View.VISIBLE, detail.findViewById(R.id.btnBookmark).getVisibility());
        // Bookmarking hides the button at once, and a freshly built detail for the same offer
        // starts with it hidden. The "OFFERS" bookmark list holds exactly one entry, so the offer
        // was saved only once.
        detail.findViewById(R.id.btnBookmark).performClick();
        assertEquals(View.GONE, detail.findViewById(R.id.btnBookmark).getVisibility());
        assertEquals(View.GONE, openDetail(first).findViewById(R.id.btnBookmark).getVisibility());
        assertEquals(1, BookmarkLogic.getBookmarkList(App.getInstance(), "OFFERS").size());

        // the second offer has neither a number nor a website
        PromoDetailActivity bare = openDetail(second);
        // With no number or site, each button shows its toast message instead of starting an
        // activity.
        bare.findViewById(R.id.btnCall).performClick();
        assertEquals(bare.getString(R.string.msgEmptyCall), ShadowToast.getTextOfLatestToast());
        bare.findViewById(R.id.btnStoreWebsite).performClick();
        assertEquals(bare.getString(R.string.msgEmptySite), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listsAndDetailsDropTheirLoadingAndSayWhenTheServiceIsDown() {
        // A landing movie is stored before the home is built, so the movie tile has a movie to
        // open.
        App.getInstance().getSharedPreferences("yasmall", Context.MODE_PRIVATE).edit().putString("Landing_Movie",
                "[{\"Movie_strID\":\"HO00001\",\"Movie_strName\":\"Desert Voyage\"}]").commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onNavigationDrawerItemSelected(5);
        // One offer intent is captured while the server is up, then Back returns to the landing
        // page so the movie tile can be clicked.
        Intent offer = click(home, loadedList(home, R.id.lstEvents), 0);
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // With the server down, the movie tile, Events (4), Gallery (6) and finally a detail built
        // from the saved offer intent must each report a failure; finally starts the server again.
        TestSupport.makeMallServerUnreachable();
        try {
            int toasts = ShadowToast.shownToastCount();
            home.findViewById(R.id.imgMovie).performClick();
            TestSupport.waitForFailure(toasts);
            for (int entry : new int[]{4, 6}) {
                // The toast count is taken again before each entry, so each screen must produce
                // its own failure toast.
                toasts = ShadowToast.shownToastCount();
                home.onNavigationDrawerItemSelected(entry);
                TestSupport.waitForFailure(toasts);
            }
            // After the failures the list view is still visible rather than hidden.
            assertEquals(View.VISIBLE, home.findViewById(R.id.lstEvents).getVisibility());
            toasts = ShadowToast.shownToastCount();
            Robolectric.buildActivity(PromoDetailActivity.class, offer).setup();
            TestSupport.waitForFailure(toasts);
        } finally {
            TestSupport.startMallServer();
        }
    }

    @Test
    public void albumShowsItsDateAndOpensItsPictures() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onNavigationDrawerItemSelected(6);
        ListView list = loadedList(home, R.id.lstEvents);
        assertEquals("Opening Ceremony", text(row(list, 0), R.id.lblImgDesc));
        // The album date shows the day on one line and the month with a two-digit year below it.
        assertEquals("15\nJan 25", text(row(list, 0), R.id.lblDate));
        assertEquals("02\nDec 24", text(row(list, 1), R.id.lblDate));

        // The second album's intent carries albumId "2"; the gallery built from it fetches that
        // album's pictures.
        Intent intent = click(home, list, 1);
        assertEquals("2", intent.getStringExtra("albumId"));
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        GridView grid = (GridView) gallery.findViewById(R.id.gvGallery);
        // The grid has no adapter until the pictures arrive, so the wait polls for one.
        TestSupport.waitFor(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("http://www.mallhost.example/images/album2a.png",
                ((GalleryAlbumModel.AlbumImage) grid.getAdapter().getItem(0)).getImagePath());
        // getView with a null convertView must still build a picture cell.
        assertNotNull(grid.getAdapter().getView(0, null, grid));
    }

    @Test
    public void landingMovieListsDatesThenTimesThenBuysATicket() {
        // the splash stores the landing movie so
        App.getInstance().getSharedPreferences("yasmall", Context.MODE_PRIVATE).edit().putString("Landing_Movie",
                "[{\"Movie_strID\":\"HO00001\",\"Movie_strName\":\"Desert Voyage\"}]").commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The landing movie tile opens that movie's dates list, headed with the movie name.
        home.findViewById(R.id.imgMovie).performClick();
        ListView dates = loadedList(home, R.id.lstEvents);
        assertEquals("Desert Voyage", text(home.findViewById(android.R.id.content), R.id.lblHeader));
        // items reads each adapter item through String.valueOf. The dates run in calendar order
        // across the month change: 28 Mar, 30 Mar, then 02 Apr.
        assertEquals(Arrays.asList("28 Mar 2025", "30 Mar 2025", "02 Apr 2025"), items(dates));

        Intent intent = click(home, dates, 0);
        // Clicking the first date gives the intent for MovieInfoActivity, whose list holds that
        // day's session times in order.
        MovieInfoActivity info = Robolectric.buildActivity(MovieInfoActivity.class, intent).setup().get();
        ListView times = (ListView) info.findViewById(R.id.lstMovieInfo);
        assertEquals("10:45:00 AM", text(row(times, 0), R.id.lblSetting));
        assertEquals("12:30:00 PM", text(row(times, 1), R.id.lblSetting));
        assertEquals("02:15:00 PM", text(row(times, 2), R.id.lblSetting));

        // Clicking the second time opens WebBrowserActivity with the ticket page as its "url"
        // extra.
        Intent buy = click(info, times, 1);
        assertEquals(WebBrowserActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("http://www.mallhost.example/tickets/S1002", buy.getStringExtra("url"));
    }

    @Test
    public void showDatesAndTimesKeepTheirOrderOverTheYearAndNoon() {
        // Times are dd/MM/yyyy hh:mm:ss with AM/PM, so 12:15:00 AM is just after midnight and
        // 12:00:00 PM is noon.
        MovieModel[] sessions = {session("01/01/2025 12:15:00 AM"), session("31/12/2024 11:30:00 PM"),
                session("01/01/2025 09:00:00 AM"), session("31/12/2024 12:00:00 PM"), session("2025-01-01T10:00")};
        // the last session's time is written in another form, so it goes under no date
        TreeMap<String, ArrayList<MovieModel>> byDate = MovieLogic.getMovieDates(null, sessions);
        List<String> days = new ArrayList<>(byDate.keySet());
        // The TreeMap's keys are in string order, which would put "01 Jan 2025" before "31 Dec
        // 2024"; the date comparator sorts them by calendar date.
        Collections.sort(days, MovieLogic.getDateSortComparator());
        assertEquals(Arrays.asList("31 Dec 2024", "01 Jan 2025"), days);

        List<MovieModel> newYear = byDate.get("01 Jan 2025");
        List<MovieModel> eve = byDate.get("31 Dec 2024");
        // By text, "09:00:00 AM" would come before "12:15:00 AM" and "11:30:00 PM" before
        // "12:00:00 PM". The time comparator puts 12:15 AM first on New Year's Day and noon before
        // 11:30 PM on the eve.
        Collections.sort(newYear, MovieLogic.getTimeSortComparator());
        Collections.sort(eve, MovieLogic.getTimeSortComparator());
        assertEquals(sessions[0], newYear.get(0));
        assertEquals(sessions[2], newYear.get(1));
        assertEquals(sessions[3], eve.get(0));
        assertEquals(sessions[1], eve.get(1));
    }

    private static MovieModel session(String dateTime) {
        MovieModel session = new MovieModel();
        session.setSessionDateTime(dateTime);
        return session;
    }

    /** The list once its answer has landed. */
    private static ListView loadedList(Activity activity, int id) {
        // The list is looked up again on every poll because the fragment holding it may not exist
        // yet. The list counts as loaded only when its adapter has at least one row, so an empty
        // answer never ends the wait.
        TestSupport.waitFor(() -> {
            ListView list = activity.findViewById(id);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0;
        });
        // The list is looked up once more after the wait, because the lambda cannot hand back the
        // view it found.
        return activity.findViewById(id);
    }

    /** Builds the detail page the row started, once its detail has been fetched. */
    private static PromoDetailActivity openDetail(Intent intent) {
        assertEquals(PromoDetailActivity.class.getName(), intent.getComponent().getClassName());
        PromoDetailActivity detail = Robolectric.buildActivity(PromoDetailActivity.class, intent).setup().get();
        // The description is filled only once the detail fetch lands, so a non-empty text means
        // the page is ready.
        TestSupport.waitFor(() -> ((TextView) detail.findViewById(R.id.lblEventDescription)).length() > 0);
        return detail;
    }

    private static View row(ListView list, int position) {
        // This builds a new view from the adapter with no view to reuse, so it shows the adapter's
        // data even for rows that aren't on screen.
        return list.getAdapter().getView(position, null, list);
    }

    private static List<String> items(ListView list) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            items.add(String.valueOf(list.getAdapter().getItem(i)));
        return items;
    }

    /** Clicks a row and returns the activity it started. */
    private static Intent click(Activity activity, ListView list, int position) {
        // performItemClick returns true only when a listener handled the click, so a row that does
        // nothing fails here instead of yielding a null intent later.
        assertTrue(list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position)));
        // getNextStartedActivity also removes the intent from the queue, so the next click's
        // intent comes next.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
