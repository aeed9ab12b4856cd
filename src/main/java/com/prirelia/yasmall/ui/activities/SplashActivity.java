/*
 * Holds the user on a splash screen while startup data is fetched, then opens HomeActivity. When
 * online, onCreate fires requests whose eleven answers are counted in reqCount: splash content,
 * device details, social links, movies, events, spotlight images, two category lists and three
 * store lists. Each answer, and each error through onError, reaches onDataReceived, which stores
 * the data and then calls validateRequest. Device details need a GCM key and, when location is on,
 * a first fix, so whichever of onGcmRegistered and onLocationChanged runs second sends them. Home
 * opens once all eleven are counted and the splash video is done, when the video ends offline, or
 * on Skip.
 */
package com.prirelia.yasmall.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.utilities.Validation;
import com.android.utilities.datareader.DataReader;
import com.prirelia.yasmall.App;
import com.prirelia.yasmall.R;
import com.prirelia.yasmall.businesslogic.CategoryLogic;
import com.prirelia.yasmall.businesslogic.EventLogic;
import com.prirelia.yasmall.businesslogic.MovieLogic;
import com.prirelia.yasmall.businesslogic.SplashLogic;
import com.prirelia.yasmall.businesslogic.StoreLogic;
import com.prirelia.yasmall.gcm.GcmUtility;
import com.prirelia.yasmall.helper.LocationHelper;
import com.prirelia.yasmall.webapis.Constants;
import com.prirelia.yasmall.webapis.Constants.WebConstants;
import com.prirelia.yasmall.webapis.Constants.WebConstants.SoapConstants.DeviceDetails;
import com.prirelia.yasmall.webapis.models.BasePromoModel;
import com.prirelia.yasmall.webapis.models.CategoryModel;
import com.prirelia.yasmall.webapis.models.SocialLinkModel;
import com.prirelia.yasmall.webapis.models.SplashModel;
import com.prirelia.yasmall.webapis.models.SpotlightImageModel;
import com.prirelia.yasmall.webapis.models.StoreModel;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

/**
 * This activity is used for splash screen distribution as follows,
 * 1. accessing current location of user
 * 2. getting the current android id
 * 3. status of requests of all APIs.
 * It shows splash screen until all response are returned.
 */
public class SplashActivity extends BaseActivity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        View.OnClickListener, LocationListener,
        GcmUtility.GcmListner, DataReader.DataClient, MediaPlayer.OnCompletionListener {

    ProgressBar progress;
    TextView lblProgress;
    ImageView imgLogo;
    VideoView vdSplash;
    ImageView imgSplash;
    Button btnSkip;
    Animation logoAnimation;
    /**
     * to keep track of request count for all APIs.
     */
    private int reqCount = 0;
    /**
     * Set when the video ends, or when a remote splash image replaces the video, so that from then
     * on only the request count decides when home opens.
     */
    private boolean isVideoComplete = false;
    /**
     * Both coordinates stay 0 until the first fix, and "both zero" is read as "no fix yet" in
     * onResume and onGcmRegistered.
     */
    private double mLat;
    private double mLong;
    /**
     * Holds the GCM key from onGcmRegistered; while it is empty, onLocationChanged leaves sending
     * the device details to onGcmRegistered.
     */
    private String androidId;

    @Override
    public void onResume() {
        // Location updates are tied to the visible lifetime, started here and removed in onPause,
        // until the first fix has come.
        super.onResume();
        if ((mLat == 0) && (mLong == 0))
            LocationHelper.getLocationUpdates(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Matches the registration in onResume, so no updates arrive while the screen is hidden.
        LocationHelper.removeLocationUpdates(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the stored language choice from the "yasmall" preferences before the layout is
        // inflated; the value is null when nothing is stored.
        App.getInstance().setLangSelected(getSharedPreferences("yasmall", Context.MODE_PRIVATE).getString("LangSelected", null));
        setContentView(R.layout.activity_splash_screen);
        progress = (ProgressBar) findViewById(R.id.progress);
        lblProgress = (TextView) findViewById(R.id.lblProgress);
        logoAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_rotation);
        imgLogo = (ImageView) findViewById(R.id.imgLogo);
        imgLogo.startAnimation(logoAnimation);
        vdSplash = (VideoView) findViewById(R.id.vdSplash);
        imgSplash = (ImageView) findViewById(R.id.imgSplash);
        btnSkip = (Button) findViewById(R.id.btnSkip);
        btnSkip.setOnClickListener(this);

        // Offline, no request is sent and reqCount stays 0; the bundled video plays, Skip shows at
        // once, and validateVideo opens home when the video ends because the network check fails.
        if (!Validation.Network.isConnected(this)) {
            setUpVideo();
            btnSkip.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
        } else {

            SplashLogic.requestSplashScreen(SplashActivity.this);
            // GCM registration runs only with Play Services present; its result comes back through
            // onGcmRegistered.
            int resultCode = GooglePlayServicesUtil
                    .isGooglePlayServicesAvailable(this);
            if (resultCode == ConnectionResult.SUCCESS) {
                GcmUtility.getGcmId(this, this, "YOUR_GCM_SENDER_ID");
            } else {
                Validation.UI.showToast(SplashActivity.this, "Google Play Services not available.");
                // No GCM id, so no device details: their answer is counted as empty.
                onDataReceived(DeviceDetails.REQ_CODE, null);
            }

            // Once the client connects, onConnected starts the location updates.
            if (LocationHelper.isLocationEnabled()) {
                LocationHelper.buildGoogleApiClient(this, this, this);
            } else {
                Validation.UI.showToast(SplashActivity.this, "Check your location service");
            }

            // These nine requests, together with the splash screen and the device details, make up
            // the eleven answers that validateRequest and validateVideo wait for.
            SplashLogic.requestSocialMediaLinks(this);
            MovieLogic.requestMovieList(this);
            EventLogic.requestEventList(this, "1");

            SplashLogic.requestSpotLightImage(this);
            CategoryLogic.requestCategoryList(this, Constants.SHOP);
            CategoryLogic.requestCategoryList(this, Constants.DINE);

            // Each store request is answered with the code passed here, and onDataReceived
            // matches on those codes.
            StoreLogic.requestStoreList(this, Constants.SHOP, WebConstants.RESCODE_STORELIST_SHOP);
            StoreLogic.requestStoreList(this, Constants.DINE, WebConstants.RESCODE_STORELIST_DINE);
            StoreLogic.requestStoreList(this, Constants.ENTERTAINMENT, WebConstants.RESCODE_STORELIST_ENTERTAINMENT);
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        LocationHelper.getLocationUpdates(this);
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onLocationChanged(Location location) {
        /**
         * Do not update location Frequently.
         * update only on start of this application.
         */
        LocationHelper.removeLocationUpdates(this);
        // Only the first fix is kept, because the updates were removed just above.
        mLat = location.getLatitude();
        mLong = location.getLongitude();
        if (!TextUtils.isEmpty(androidId)) {
            callSoapService();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocationHelper.destroyGoogleApiClient();
    }

    @Override
    public void onGcmRegistered(String gcmKey, int code) {
        // Only CODE_SUCCESS and CODE_ALREADY_REGISTERED are taken as a registered id. Other codes
        // leave androidId unset, and device details are never sent: their answer is counted as
        // empty.
        if (code == GcmUtility.CODE_SUCCESS || code == GcmUtility.CODE_ALREADY_REGISTERED) {
            androidId = gcmKey;
            Log.e("", "ANDROIDID>> received");
            // With location disabled no fix will come, so details are sent with zero coordinates.
            // Otherwise a fix is awaited, taken here as either coordinate being non-zero.
            if (!LocationHelper.isLocationEnabled()) {
                callSoapService();
            } else if ((mLat != 0) || (mLong != 0)) {
                callSoapService();
            }
        } else
            onDataReceived(DeviceDetails.REQ_CODE, null);

    }

    /**
     * Sends the coordinates and the GCM key as one bundle, with this activity as the data client;
     * with location off the coordinates are still 0.
     */
    private void callSoapService() {
        Bundle bundle = new Bundle();
        bundle.putDouble("latitude", mLat);
        bundle.putDouble("longitude", mLong);
        bundle.putString("device_Token", androidId);
        SplashLogic.setDeviceDetails(bundle, SplashActivity.this);
    }

    @Override
    public void onDataReceived(int readRequestCode, Object data) {
        // Counts before anything else, so a null or failed answer still moves the progress on.
        reqCount++;

        if (data == null) {
            // Without a splash answer the bundled video plays, as for an id of "0".
            if (readRequestCode == WebConstants.RESCODE_SPLASH_SCREEN)
                setUpVideo();
            validateRequest();
            return;
        }

        // Lists kept in preferences are stored as JSON strings made by this Gson.
        Gson gson = new Gson();

        switch (readRequestCode) {
            case WebConstants.RESCODE_SPLASH_SCREEN: // splash screen
                // Only the first splash entry is used.
                SplashModel spModel = ((SplashModel[]) data)[0];
                // An id of "0" selects the bundled video; any other id shows the remote image
                // fitted into imgSplash.
                if (spModel.getId().equals("0")) {
                    imgSplash.setVisibility(View.GONE);
                    setUpVideo();
                } else {
                    imgSplash.setVisibility(View.VISIBLE);
                    isVideoComplete = true;
                    Picasso.with(this)
                            .load(spModel.getScreenUrl())
                            .fit()
                            .into(imgSplash);
                }
                break;

            case WebConstants.RESCODE_SOCIALLINKS: // social media links
                SocialLinkModel[] arrSocialLink = ((SocialLinkModel[]) data);
                SharedPreferences preferences = getSharedPreferences("yasmall", Context.MODE_APPEND);
                SharedPreferences.Editor editor = preferences.edit();
                // Each link gets its own key by index: three links give socialLink0, socialLink1
                // and socialLink2.
                for (int i = 0; i < arrSocialLink.length; i++) {
                    editor.putString(
                            "socialLink" + i,
                            gson.toJson(arrSocialLink[i]));

                }
                editor.commit();
                break;

            case WebConstants.RESCODE_MOVIELIST: // landing movies
                BasePromoModel[] baseMovieModel = ((BasePromoModel[]) data);
                SharedPreferences prefsMovie = getSharedPreferences("yasmall", Context.MODE_PRIVATE);
                SharedPreferences.Editor editorMovie = prefsMovie.edit();
                // The whole array is stored as one JSON string under "Landing_Movie"; events use
                // "Landing_Event" below.
                editorMovie.putString("Landing_Movie", gson.toJson(baseMovieModel));
                editorMovie.commit();
                break;

            case WebConstants.RESCODE_EVENTLIST: // landing events
                BasePromoModel[] baseEventModel = ((BasePromoModel[]) data);
                SharedPreferences prefs = getSharedPreferences("yasmall", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor1 = prefs.edit();
                editor1.putString("Landing_Event", gson.toJson(baseEventModel));
                editor1.commit();
                break;

            case WebConstants.RESCODE_SPOTLIGHT_IMAGE: // spotlight images
                // Spotlight images are kept in memory on App rather than in preferences.
                App.getInstance().setSpotLightImage((SpotlightImageModel[]) data);
                break;
            case WebConstants.RESCODE_CATEGORYLIST: // categories
                CategoryLogic.processCategoryResponse(this, (CategoryModel[]) data);
                break;

            case WebConstants.RESCODE_STORELIST_SHOP:
                // The response code picks the category label handed to processStoreResponse, since
                // all three store lists share one model type.
                StoreLogic.processStoreResponse(this, (StoreModel[]) data, Constants.SHOP);
                break;

            case WebConstants.RESCODE_STORELIST_DINE:
                StoreLogic.processStoreResponse(this, (StoreModel[]) data, Constants.DINE);
                break;

            case WebConstants.RESCODE_STORELIST_ENTERTAINMENT:
                StoreLogic.processStoreResponse(this, (StoreModel[]) data, Constants.ENTERTAINMENT);
                break;
            default:
                break;
        }

        validateRequest();
    }

    @Override
    public void onDataEmpty(int readRequestCode) {

    }

    @Override
    public void onError(int readRequestCode, Object error) {
        // A failed request still counts as answered, so the splash does not wait for it forever.
        onDataReceived(readRequestCode, null);
    }

    @Override
    public boolean needResponse() {
        // Once the activity is finishing, no further answers are requested.
        return !isFinishing();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        validateVideo();
    }

    @SuppressWarnings("ResourceType")
    /*
    setting up video
     */
    private void setUpVideo() {
        // Made visible before playback, so validateRequest sees a visible video and can show Skip
        // while it plays.
        vdSplash.setVisibility(View.VISIBLE);
        Log.e("Video", "Video Size::" + getResources().getInteger(R.integer.video));
        // The integer resource picks the clip: for example, 2 plays splash_video_1, and any value
        // outside 0 to 3 plays splash_video_4, as 1 does.
        switch (getResources().getInteger(R.integer.video)) {
            case 0:
                vdSplash.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.splash_video_3));
                break;

            case 1:
                vdSplash.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.splash_video_4));
                break;

            case 2:
                vdSplash.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.splash_video_1));
                break;
            case 3:
                vdSplash.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.splash_video_2));
                break;
            default:
                vdSplash.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.splash_video_4));
                break;
        }
        vdSplash.start();
        vdSplash.setOnCompletionListener(this);
    }

    /*
    checks the video completed, ready to open home activity
     */
    private void validateVideo() {
        Log.e("", "REQCOUNT>>" + reqCount);
        // Marks the video done, so a later validateRequest can open home once the count reaches
        // eleven.
        isVideoComplete = true;
        boolean moveToHome = false;
        if (Validation.Network.isConnected(this)) {
            // With fewer than eleven answers, home waits for the last answer, which calls
            // validateRequest.
            if (reqCount >= 11) {
                moveToHome = true;
            } else {
                moveToHome = false;
            }
        } else {
            moveToHome = true;
        }
        if (moveToHome)
            showHomeActivity();
    }

    /*
    checks the soap responses ready to open the home activity
     */
    private void validateRequest() {
        Log.e("", "REQCOUNT>>" + reqCount);
        // Progress is the share of eleven answers: 5 answers give 5 / 11 = 0.4545, shown as 45%,
        // and 11 give 100%.
        progress.setProgress(Math.round((reqCount / 11.0f) * 100f));
        lblProgress.setText(Math.round((reqCount / 11.0f) * 100f) + "%");
        // At 100% the loader is hidden; Skip appears one second later only if the video is still
        // playing.
        if (progress.getProgress() >= 100) {
            logoAnimation.cancel();
            progress.setVisibility(View.GONE);
            lblProgress.setVisibility(View.GONE);
            imgLogo.setVisibility(View.INVISIBLE);
            if (vdSplash.getVisibility() == View.VISIBLE && !isVideoComplete) {
                btnSkip.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btnSkip.setVisibility(View.VISIBLE);
                    }
                }, 1000);
            }
        }

        boolean moveToHome = false;
        // Online, both the full count and a finished video (or a splash image) are needed;
        // offline, home opens at once.
        if (Validation.Network.isConnected(this)) {
            if (reqCount >= 11) {
                if (isVideoComplete)
                    moveToHome = true;
                else
                    moveToHome = false;
            } else {
                moveToHome = false;
            }
        } else {
            moveToHome = true;
        }
        if (moveToHome)
            showHomeActivity();
    }

    private void showHomeActivity() {
        // The Handler is bound to the thread that calls showHomeActivity, so handleMessage runs
        // there after the worker thread has slept three seconds.
        final Handler h = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // Skip, or an earlier message, may have opened HomeActivity during the delay.
                if (isFinishing())
                    return;
                // Resets the counter before leaving.
                reqCount = 0;
                Intent nxt = new Intent(SplashActivity.this, HomeActivity.class);
                // Clearing the task keeps the splash out of the back stack.
                nxt.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(nxt);
                finish();
            }
        };

        Thread t = new Thread() {
            @Override
            public void run() {

                try {
                    Thread.sleep(3000L);
                    h.sendEmptyMessage(0);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        };
        t.start();
    }

    @Override
    public void onClick(View v) {
        // Skip opens home at once, without waiting for the remaining answers or the video.
        Intent nxt = new Intent(SplashActivity.this, HomeActivity.class);
        nxt.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(nxt);
        finish();
    }
}
