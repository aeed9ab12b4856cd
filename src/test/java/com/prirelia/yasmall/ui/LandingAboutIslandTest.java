/*
 * Robolectric tests drive HomeActivity through the landing page, About the Mall with its content
 * pages, and the Yas Island page, against the mall server that setUp starts with English chosen.
 * Landing tests first run storeSplashData so the banners and the landing movie and event sit where
 * the splash leaves them, and only then build the home. The helpers tap, resourceOf and dots read
 * back what the screen shows. tap returns to the landing page after every tile, so tiles can be
 * checked one after another. Tests that cut the server off start it again in a finally block, so
 * later tests find it running.
 */
package com.prirelia.yasmall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.utilities.datareader.DataReader;
import com.google.gson.Gson;
import com.prirelia.yasmall.App;
import com.prirelia.yasmall.R;
import com.prirelia.yasmall.TestSupport;
import com.prirelia.yasmall.businesslogic.EventLogic;
import com.prirelia.yasmall.businesslogic.MovieLogic;
import com.prirelia.yasmall.businesslogic.SplashLogic;
import com.prirelia.yasmall.ui.activities.ContentPageActivity;
import com.prirelia.yasmall.ui.activities.HomeActivity;
import com.prirelia.yasmall.ui.activities.VideoPreviewActivity;
import com.prirelia.yasmall.ui.fragments.MallCategoryFragment;
import com.prirelia.yasmall.ui.fragments.MovieDetailFragment;
import com.prirelia.yasmall.ui.fragments.PromoFragment;
import com.prirelia.yasmall.webapis.Constants;
import com.prirelia.yasmall.webapis.Constants.WebConstants;
import com.prirelia.yasmall.webapis.models.BasePromoModel;
import com.prirelia.yasmall.webapis.models.SpotlightImageModel;
import com.prirelia.yasmall.webapis.models.VideoGallaryModel;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The landing page, About the mall with its content pages, the Yas Island page. */
@RunWith(RobolectricTestRunner.class)
public class LandingAboutIslandTest {

    @Before
    public void setUp() {
        // Every test begins from English and a running server; the Arabic test switches the
        // language afterwards, before it builds any activity.
        TestSupport.setLanguage("en-us");
        TestSupport.startMallServer();
    }

    @Test
    public void landingPagesTheBannersWithDotsAndTilesOpenTheirScreens() {
        // The banners and the landing movie and event are stored before HomeActivity is built, so
        // the landing page has them when it is created.
        storeSplashData();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager pager = (ViewPager) home.findViewById(R.id.vpSpotLight);
        // The three pages come from the server's spotlight answer, and dots returns one character
        // per page.
        assertEquals(3, pager.getAdapter().getCount());
        View indicator = home.findViewById(R.id.cpSpotLight);
        // Page 0 is current at the start, so only the first dot is filled; after setCurrentItem(2)
        // the filled dot moves to the third place, giving "OOF".
        assertEquals("FOO", dots(indicator));
        pager.setCurrentItem(2);
        assertEquals("OOF", dots(indicator));

        // Each tap returns the fragment the tile put in the container and then goes Back, so the
        // next tile is clicked on the landing page again.
        Fragment offers = tap(home, R.id.imgEvent);
        assertEquals(BasePromoModel.PromoType.OFFERS, offers.getArguments().getSerializable("promo_type"));
        // Category "1" is the one the drawer labels Shopping and "2" the one it labels Dining (see
        // the drawer table in StartSplashHomeTest).
        assertEquals("1", ((MallCategoryFragment) tap(home, R.id.imgSale1)).getArguments().getString("cat"));
        assertEquals("2", ((MallCategoryFragment) tap(home, R.id.imgShop)).getArguments().getString("cat"));
        Fragment events = tap(home, R.id.imgSale2);
        assertEquals(BasePromoModel.PromoType.EVENTS, events.getArguments().getSerializable("promo_type"));
        assertTrue(offers instanceof PromoFragment && events instanceof PromoFragment);
        assertTrue(tap(home, R.id.imgMovie) instanceof MovieDetailFragment);
    }

    @Test
    public void landingInArabicShowsTheLocalizedTiles() {
        // This overrides setUp's English before the data is stored and the home is built; the
        // landing data is still needed for the tiles to be laid out.
        TestSupport.setLanguage("ar");
        storeSplashData();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // resourceOf compares the resource id the drawable was created from, so this checks which
        // Arabic image was picked, not merely that some image is shown.
        assertEquals(R.drawable.ar_static_shop_image, resourceOf(home, R.id.imgSale1));
        assertEquals(R.drawable.ar_static_dine_image, resourceOf(home, R.id.imgShop));
        assertEquals(R.drawable.ar_static_offer_image, resourceOf(home, R.id.imgEvent));
    }

    @Test
    public void aboutTheMallOpensItsVideosAndFetchedContentPages() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Drawer position 0 is About the Mall; executePendingTransactions commits the fragment
        // now, so its layout can be found in the next lines.
        home.onNavigationDrawerItemSelected(0);
        home.getSupportFragmentManager().executePendingTransactions();
        View page = home.findViewById(R.id.layoutMall);
        // The mall layout stays GONE until the video gallery answers; waitFor then polls until it
        // turns VISIBLE.
        assertEquals(View.GONE, page.getVisibility());
        TestSupport.waitFor(() -> page.getVisibility() == View.VISIBLE);

        // The second video tile starts an activity, and a VideoPreviewActivity is built from that
        // exact intent to check which embed URL its WebView loads.
        home.findViewById(R.id.imgVideo2).performClick();
        Intent video = shadowOf(home).getNextStartedActivity();
        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class, video).setup().get();
        assertEquals("http://www.youtube.com/embed/mallvid002?autoplay=1&fs=1",
                shadowOf((WebView) preview.findViewById(R.id.wvPreview)).getLastLoadedUrl());

        // buttons and pages are parallel arrays: the i-th button must start ContentPageActivity
        // with the i-th page constant as its "id" extra, and getIntExtra gives 0 when the extra is
        // missing.
        int[] buttons = {R.id.imgLocation, R.id.imgContactUs, R.id.imgOpeningHours, R.id.imgAboutMall};
        int[] pages = {Constants.LOCATION, Constants.CONTACTUS, Constants.OPENING_HOURS, Constants.ABOUT_MALL};
        Intent location = null;
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(ContentPageActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(pages[i], started.getIntExtra("id", 0));
            // Only the intent from the first button, Location, is kept; it is used to build the
            // content page below.
            location = i == 0 ? started : location;
        }
        ContentPageActivity content = Robolectric.buildActivity(ContentPageActivity.class, location).setup().get();
        TextView title = (TextView) content.findViewById(R.id.lblHeading);
        ImageView picture = (ImageView) content.findViewById(R.id.imgContentPage);
        // Picasso hands pictures over in batches 200 ms apart; Robolectric's clock moves when told
        TestSupport.waitFor(() -> {
            // Each poll advances the main looper's clock by 100 ms. The condition needs both the
            // fetched heading and the picture, so it stops only once text and image have both
            // arrived.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return title.length() > 0 && picture.getDrawable() != null;
        });
        assertEquals("Location", title.getText().toString());
        // The description is trimmed before comparing, so whitespace around the shown text doesn't
        // matter.
        assertEquals("The mall is on the island's main road, ten minutes from the airport.",
                ((TextView) content.findViewById(R.id.lblDesc)).getText().toString().trim());
    }

    @Test
    public void aboutTheMallSaysWhenItsVideosCantBeHadAndPlaysTheOnlyOne() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The server is cut off only after the home is built, so the About the Mall request is the
        // one that fails; finally restarts it even if the wait throws.
        TestSupport.makeMallServerUnreachable();
        try {
            // The toast count from before the selection is passed to waitForFailure as its
            // starting point.
            int toasts = ShadowToast.shownToastCount();
            home.onNavigationDrawerItemSelected(0);
            TestSupport.waitForFailure(toasts);
        } finally {
            TestSupport.startMallServer();
        }
        View page = home.findViewById(R.id.layoutMall);
        // A failed gallery request leaves the layout hidden.
        assertEquals(View.GONE, page.getVisibility());

        // The gallery answers with a single video.
        DataReader.DataClient about = (DataReader.DataClient) home.getSupportFragmentManager().findFragmentById(R.id.container);
        about.onDataReceived(WebConstants.RESCODE_VIDEOGALLARY, new Gson().fromJson(
                "[{\"VidPath\":\"http://youtu.be/mallvid001\",\"thumbnail\":\"http://www.mallhost.example/images/video1.png\"}]",
                VideoGallaryModel[].class));
        assertEquals(View.VISIBLE, page.getVisibility());
        home.findViewById(R.id.imgVideo2).performClick();
        // With only one video, the second tile starts nothing; the first tile starts an activity
        // carrying that video's path as its "VideoPath" extra.
        assertNull(shadowOf(home).getNextStartedActivity());
        home.findViewById(R.id.imgVideo1).performClick();
        assertEquals("http://youtu.be/mallvid001", shadowOf(home).getNextStartedActivity().getStringExtra("VideoPath"));
    }

    @Test
    public void yasIslandShowsTheLanguagesPictureAndPinsTheHeading() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Drawer position 7 is Yas Island; idle runs the posted work so the fragment and its
        // picture are in place.
        home.onNavigationDrawerItemSelected(7);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.yasisland_eng, resourceOf(home, R.id.imgContentPage));

        ScrollView scroll = (ScrollView) home.findViewById(R.id.parax);
        View heading = home.findViewById(R.id.lblHeading);
        View pinned = home.findViewById(R.id.lblHeadingPerm);
        assertEquals(View.GONE, pinned.getVisibility());
        // The pinned heading appears only once the scroll reaches the heading's top. With a top of
        // 400, scrolling to 399 keeps it GONE, 400 shows it, and scrolling back to 0 hides it
        // again.
        scroll.scrollTo(0, heading.getTop() - 1);
        assertEquals(View.GONE, pinned.getVisibility());
        scroll.scrollTo(0, heading.getTop());
        assertEquals(View.VISIBLE, pinned.getVisibility());
        scroll.scrollTo(0, 0);
        assertEquals(View.GONE, pinned.getVisibility());
    }

    /** Fetches and stores the banners and the landing movie and event as SplashActivity does. */
    private static void storeSplashData() {
        // A one-element array lets the anonymous client count down from 3, one for each request
        // below. Only onDataReceived counts, so an empty answer or an error would keep the wait at
        // the end from ever seeing zero.
        int[] pending = {3};
        DataReader.DataClient splash = new DataReader.DataClient() {
            @Override
            public void onDataReceived(int readRequestCode, Object data) {
                // The spotlight answer goes to App; every other answer is stored as JSON in the
                // "yasmall" preferences, under Landing_Movie for the movie list and Landing_Event
                // otherwise.
                if (readRequestCode == WebConstants.RESCODE_SPOTLIGHT_IMAGE)
                    App.getInstance().setSpotLightImage((SpotlightImageModel[]) data);
                else
                    App.getInstance().getSharedPreferences("yasmall", Context.MODE_PRIVATE).edit().putString(
                            readRequestCode == WebConstants.RESCODE_MOVIELIST ? "Landing_Movie" : "Landing_Event", new Gson().toJson(data)).commit();
                pending[0]--;
            }

            @Override
            public void onDataEmpty(int readRequestCode) {
            }

            @Override
            public void onError(int readRequestCode, Object error) {
            }

            @Override
            public boolean needResponse() {
                return true;
            }
        };
        SplashLogic.requestSpotLightImage(splash);
        MovieLogic.requestMovieList(splash);
        EventLogic.requestEventList(splash, "1");
        // Blocks until all three answers have been stored.
        TestSupport.waitFor(() -> pending[0] == 0);
    }

    /** Clicks a landing tile, returns what it put in the container, and goes Back to the landing page. */
    private static Fragment tap(HomeActivity home, int tile) {
        home.findViewById(tile).performClick();
        // Idling runs the fragment transaction the click started, so the container holds the new
        // fragment.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.container);
        home.onBackPressed();
        // Idling again lets the Back navigation finish before the next tile is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        return shown;
    }

    private static int resourceOf(HomeActivity home, int imageView) {
        // getCreatedFromResId is read from Robolectric's shadow of the drawable.
        return shadowOf(((ImageView) home.findViewById(imageView)).getDrawable()).getCreatedFromResId();
    }

    /** The dots the indicator draws, in order: F for a filled one, O for an outlined one. */
    private static String dots(View indicator) {
        StringBuilder dots = new StringBuilder();
        // The indicator draws onto a Canvas subclass that records each drawCircle call instead of
        // painting. Any style other than FILL, such as STROKE, counts as O.
        indicator.draw(new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                dots.append(paint.getStyle() == Paint.Style.FILL ? "F" : "O");
            }
        });
        return dots.toString();
    }
}
