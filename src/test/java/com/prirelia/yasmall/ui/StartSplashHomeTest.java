/*
 * Robolectric tests walk the app's start: choosing a language in StartUpActivity, SplashActivity
 * online, with the server down, and offline, the GCM id helpers, and HomeActivity with its
 * navigation drawer. The tests share the "yasmall" preferences, reached through prefs(), and the
 * mall server that TestSupport starts and cuts off. Tests that cut the server off restart it in
 * finally blocks. The default Locale is put back after each test so every test starts under the
 * same one. assertStarted checks that exactly one activity of the expected class was started.
 */
package com.prirelia.yasmall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.prirelia.yasmall.App;
import com.prirelia.yasmall.R;
import com.prirelia.yasmall.TestSupport;
import com.prirelia.yasmall.businesslogic.CategoryLogic;
import com.prirelia.yasmall.businesslogic.StoreLogic;
import com.prirelia.yasmall.gcm.GCMHelper;
import com.prirelia.yasmall.gcm.GcmUtility;
import com.prirelia.yasmall.ui.activities.HomeActivity;
import com.prirelia.yasmall.ui.activities.SplashActivity;
import com.prirelia.yasmall.ui.activities.StartUpActivity;
import com.prirelia.yasmall.ui.fragments.AboutMallFragment;
import com.prirelia.yasmall.ui.fragments.GalleryFragment;
import com.prirelia.yasmall.ui.fragments.LandingFragment;
import com.prirelia.yasmall.ui.fragments.MallCategoryFragment;
import com.prirelia.yasmall.ui.fragments.PromoFragment;
import com.prirelia.yasmall.ui.fragments.SettingsFragment;
import com.prirelia.yasmall.ui.fragments.SocialMediaFragment;
import com.prirelia.yasmall.ui.fragments.UtilitiesFragment;
import com.prirelia.yasmall.ui.fragments.YasIslandFragment;
import com.prirelia.yasmall.webapis.models.BasePromoModel;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Locale;

import mallservice.MallServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The language choice, the splash online and offline, home and its drawer. */
@RunWith(RobolectricTestRunner.class)
public class StartSplashHomeTest {

    /**
     * JUnit builds a new instance for each test, so this captures the default locale from just
     * before that test runs.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void languageChoiceIsStoredAndLaterStartsGoStraightToSplash() {
        // With no language stored, tapping English stores "en-us", starts the splash and finishes
        // the start-up screen.
        StartUpActivity first = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        first.findViewById(R.id.btnEnglish).performClick();
        assertEquals("en-us", prefs().getString("LangSelected", null));
        assertStarted(first, SplashActivity.class);
        assertTrue(first.isFinishing());

        // Once a language is stored, a new start-up screen goes straight to the splash without any
        // tap.
        StartUpActivity later = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        assertStarted(later, SplashActivity.class);
        assertTrue(later.isFinishing());

        // Clearing the preferences removes the stored choice, so the buttons are used again, this
        // time for Arabic.
        prefs().edit().clear().commit();
        StartUpActivity arabic = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        arabic.findViewById(R.id.btnArabic).performClick();
        assertEquals("ar", prefs().getString("LangSelected", null));
        assertStarted(arabic, SplashActivity.class);
    }

    @Test
    public void splashOnlineLoadsEverythingAndOpensHome() {
        TestSupport.startMallServer();
        TestSupport.setLanguage("en-us");
        LocationManager locations = (LocationManager) App.getInstance().getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled before the splash is built, and the simulated fix is then delivered
        // through the splash's own LocationManager.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        shadowOf((LocationManager) splash.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix(24.49, 54.61));

        // HomeActivity starts 3 s after the last answer.
        TestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // Progress reads 100% once every answer has come in.
        assertEquals("100%", ((TextView) splash.findViewById(R.id.lblProgress)).getText().toString());
        assertStarted(splash, HomeActivity.class);
        // The splash stores the landing movie and event, the spotlight, and four social links,
        // numbered 0 to 3, in the "yasmall" preferences.
        for (String key : new String[]{"Landing_Movie", "Landing_Event", "Spotlight",
                "socialLink0", "socialLink1", "socialLink2", "socialLink3"})
            assertNotNull(key, prefs().getString(key, null));
        // Stores are saved for categories "1", "2" and "3", and subcategories only for "1" and
        // "2".
        assertEquals(3, StoreLogic.getStoreList(splash, "1").size());
        assertEquals(2, StoreLogic.getStoreList(splash, "2").size());
        assertEquals(2, StoreLogic.getStoreList(splash, "3").size());
        assertEquals(2, CategoryLogic.getAllCategory(splash, "1").size());
        assertEquals(2, CategoryLogic.getAllCategory(splash, "2").size());
        // The device details went out with the GCM id and the location fix.
        assertTrue(MallServer.start().devices().stream().anyMatch(device -> "24.49".equals(device.get("latitude"))
                && "54.61".equals(device.get("longitude")) && device.get("device_Token").startsWith("YOUR_GCM_SENDER_ID:")));
        controller.pause().stop().destroy();
    }

    @Test
    public void splashWithTheServiceDownCountsEachFailureAndPlaysTheVideo() {
        TestSupport.setLanguage("en-us");
        // Both location providers are off and the server is unreachable, so every request fails,
        // the device details included.
        TestSupport.makeMallServerUnreachable();
        // With location off, the device details go out once the GCM id is known.
        LocationManager locations = (LocationManager) App.getInstance().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Every request fails, the device details too, and each failure counts.
            TestSupport.waitFor(() -> "100%".equals(((TextView) splash.findViewById(R.id.lblProgress)).getText().toString()));
            VideoView video = (VideoView) splash.findViewById(R.id.vdSplash);
            assertEquals(View.VISIBLE, video.getVisibility());
            View skip = splash.findViewById(R.id.btnSkip);
            // The clock is moved on one second before the skip button is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(View.VISIBLE, skip.getVisibility());
            skip.performClick();
            assertStarted(splash, HomeActivity.class);
        } finally {
            TestSupport.startMallServer();
        }
    }

    @Test
    public void splashSendsTheDetailsWhenANegativeFixComesBeforeTheGcmId() {
        TestSupport.startMallServer();
        TestSupport.setLanguage("en-us");
        LocationManager locations = (LocationManager) App.getInstance().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        // create() runs no message of the main looper, so the GCM id can't have arrived yet.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
        controller.get().onLocationChanged(fix(-33.92, 18.42));
        controller.start().postCreate(null).resume().visible();
        TestSupport.waitFor(() -> MallServer.start().devices().stream()
                .anyMatch(device -> "-33.92".equals(device.get("latitude"))));
        controller.pause().stop().destroy();
    }

    @Test
    public void gcmUtilityAnswersAStoredIdOnTheMainThread() throws Exception {
        // A stored id under "gcm_register_id" lets getGcmId answer without registering.
        App.getInstance().getSharedPreferences("gcm_preference", Context.MODE_PRIVATE).edit()
                .putString("gcm_register_id", "stored-id").commit();
        // A one-element array lets the callback record the thread it ran on.
        Thread[] answeredOn = new Thread[1];
        GcmUtility.getGcmId(App.getInstance(), (id, code) -> answeredOn[0] = Thread.currentThread(), "sender");
        try {
            TestSupport.waitFor(() -> answeredOn[0] != null);
            // The callback must have run on the main looper's thread.
            assertEquals(Looper.getMainLooper().getThread(), answeredOn[0]);
        } finally {
            // The flag is static; later splashes register afresh.
            Field registered = GcmUtility.class.getDeclaredField("isAlreadyRegistered");
            registered.setAccessible(true);
            // The field is static, so it is set with a null target.
            registered.setBoolean(null, false);
        }
    }

    @Test
    public void splashOfflinePlaysTheVideoAndSkipOpensHome() {
        TestSupport.setLanguage("en-us");
        ConnectivityManager connectivity = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes the splash take its offline path: the raw video, built from the
        // package name and resource id, with skip visible at once.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        VideoView video = (VideoView) splash.findViewById(R.id.vdSplash);
        assertEquals("android.resource://com.prirelia.yasmall/" + R.raw.splash_video_4, shadowOf(video).getVideoURIString());
        View skip = splash.findViewById(R.id.btnSkip);
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        assertStarted(splash, HomeActivity.class);
    }

    @Test
    public void homeShowsLandingAndTheDrawerOpensEachScreen() {
        TestSupport.startMallServer();
        TestSupport.setLanguage("en-us");
        // The YouTube entry loads the URL stored under "socialLink3", so one is stored before the
        // home is built.
        prefs().edit().putString("socialLink3", "{\"url\":\"http://www.mallhost.example/social/youtube\"}").commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        assertTrue(content(home) instanceof LandingFragment);

        ListView drawer = (ListView) home.findViewById(R.id.navigation_drawer);
        // Each row holds the drawer text, the expected fragment class and the expected argument:
        // "promo_type" for PromoFragment, "cat" for the others, and null meaning no argument is
        // checked.
        Object[][] screens = {
                {"About the Mall", AboutMallFragment.class, null},
                {"Shopping", MallCategoryFragment.class, "1"},
                {"Dining", MallCategoryFragment.class, "2"},
                {"Entertainment", MallCategoryFragment.class, "3"},
                {"Events", PromoFragment.class, BasePromoModel.PromoType.EVENTS},
                {"Offers", PromoFragment.class, BasePromoModel.PromoType.OFFERS},
                {"Gallery", GalleryFragment.class, null},
                {"Yas Island", YasIslandFragment.class, null},
                {"Utilities", UtilitiesFragment.class, null},
                {"Settings", SettingsFragment.class, null}};
        for (Object[] screen : screens) {
            // clickFirstItemContainingText clicks the first drawer item whose text contains the
            // given string; idle then commits the fragment change.
            shadowOf(drawer).clickFirstItemContainingText((String) screen[0]);
            idle();
            Fragment shown = content(home);
            // The screen name is the assertion message, so a failure says which entry went wrong.
            assertEquals((String) screen[0], screen[1], shown.getClass());
            if (screen[2] != null)
                assertEquals(screen[2], shown instanceof PromoFragment
                        ? shown.getArguments().getSerializable("promo_type") : shown.getArguments().getString("cat"));
        }

        // After visiting every screen, one Back returns to the landing fragment.
        home.onBackPressed();
        idle();
        assertTrue(content(home) instanceof LandingFragment);

        shadowOf(drawer).clickFirstItemContainingText("Contests");
        // The contest page arrives asynchronously, so the test polls until SocialMediaFragment is
        // in the container; it loads the English contest URL.
        TestSupport.waitFor(() -> content(home) instanceof SocialMediaFragment);
        assertEquals("http://www.mallhost.example/contest/en", loadedUrl(home));

        shadowOf(drawer).clickFirstItemContainingText("YouTube");
        idle();
        assertEquals("http://www.mallhost.example/social/youtube", loadedUrl(home));
    }

    @Test
    public void gcmHelperRegistersOnceAndGivesBackTheStoredId() {
        // init returns the registration id, which is saved under "GCM_REG_ID"; a second init gives
        // back the same id.
        String id = GCMHelper.init().getRegistrationId();
        assertNotNull(id);
        assertEquals(id, App.getInstance().getSharedPreferences("GCMHelper", Context.MODE_PRIVATE)
                .getString("GCM_REG_ID", null));
        assertEquals(id, GCMHelper.init().getRegistrationId());
    }

    private static Location fix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    private static SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences("yasmall", Context.MODE_PRIVATE);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment content(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static String loadedUrl(HomeActivity home) {
        // The WebView is looked up inside the content fragment's view, and its last loaded URL is
        // read from Robolectric's shadow.
        return shadowOf((WebView) content(home).getView().findViewById(R.id.wvLinkPreview)).getLastLoadedUrl();
    }

    private static void assertStarted(android.app.Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // Taking the next intent also removes it, so the null check proves nothing else was
        // started after it.
        assertNull(shadowOf(from).getNextStartedActivity());
    }
}
