/*
 * Holds fixed values that the rest of the app reads directly: screen or link identifiers, category
 * codes, preference keys and language codes, web service URLs, and the integer codes that tell web
 * requests apart. Every member is static final, and the nested classes only group names. Nothing
 * here holds state or needs calls in a set order. The models in this package, for example, compare
 * the selected language against ENGLISH to choose between English and Arabic fields.
 */
package com.prirelia.yasmall.webapis;

public class Constants {

    /**
     * Common Constants strings
     */
    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
    /**
     * These are plain ints rather than an enum, so any int is accepted where they are expected.
     * FACEBOOK through ABOUT_MALL run from 0 to 6 in order, while LOCATION jumps to 19.
     */
    public static final int FACEBOOK = 0;
    public static final int TWITTER = 1;
    public static final int INSTAGRAM = 2;
    public static final int YOUTUBE = 3;
    public static final int CONTACTUS = 4;
    public static final int OPENING_HOURS = 5;
    public static final int ABOUT_MALL = 6;
    public static final int LOCATION = 19;
    public static final int CONTESTS = 4;

    /**
     * Negative, so it cannot collide with any of the positive request codes in WebConstants.
     */
    public static final int ERROR_INTERNET_NOT_AVAILABLE = -123;

    public static final String APP_ID = "1";

    /**
     * DINE, ENTERTAINMENT and SHOP are Strings, not ints, so compare them with equals rather than
     * == when they come from runtime values.
     */
    public static final String DINE = "2";

    public static final String ENTERTAINMENT = "3";
    public static final String SHOP = "1";

    /**
     * Default Language Fields & values
     */
    public static final String PREFERENCE_NAME = "yasmall";
    public static final String PREF_LANG = "LangSelected";
    /**
     * Models match the selected language against ENGLISH with equalsIgnoreCase, so "EN-US" also
     * counts as English. Any other value, ARABIC included, makes them return the Arabic field.
     */
    public static final String ENGLISH = "en-us";
    public static final String ARABIC = "ar";
    public static final String PREF_LANDING_MOVIE = "Landing_Movie";
    public static final String PREF_LANDING_EVENT = "Landing_Event";
    public static final String PREF_SPOTLIGHT = "Spotlight";

    //Device type
    public static final String DEVICE_TYPE = "Android";

    /**
     * The RESCODE_* values 1 to 22 are all distinct, so a switch over them can hold every one as a
     * separate case label.
     */
    public static class WebConstants {
        public static final String URL_GET_SPOTLIGHT_IMAGE = "http://www.mall-app.example/testservices/GetHomePageBanners.ashx";
        public static final String URL_GET_GALLERY_ALBUM = "http://www.mall-app.example/testservices/GetEventsGallery.ashx";
        public static final String URL_GET_ALBUM_IMAGES = "http://www.mall-app.example/testservices/GetEventsGallerybyID.ashx";
        public static final String URL_GET_OFFER_DETAIL = "http://www.mall-app.example/testservices/GetLatestOfferbyID.ashx";
        public static final String URL_GET_MOVIE_DETAIL = "http://www.mall-app.example/testservices/GetVoxMovieTiming.ashx";
        public static final String URL_GET_NOTIFICATION_LIST = "http://www.mall-app.example/testservices/GetPushNotifications.ashx";
        public static final String URL_CURRENCY_CONVERTER = "https://query.yahooapis.com/v1/public/yql";
        public static final String URL_GET_VIDEO_GALLARY = "http://www.mall-app.example/testservices/getVideosGallery.ashx";
        public static final String URL_GET_RANDOM_STORE = "http://www.mall-app.example/testservices/GetRandomStores.ashx";
        public static final String URL_GET_CONTEST = "http://www.mall-app.example/testservices/getcontesturl.ashx";
        public static final String URL_GET_MOVIE_LIST = "http://www.mall-app.example/testservices/getvoxlisting.ashx";

        public static final int RESCODE_CATEGORYLIST = 4;
        public static final int RESCODE_OFFERLIST = 2;
        public static final int RESCODE_EVENTLIST = 1;
        public static final int RESCODE_STOREBYID = 9;
        public static final int RESCODE_CONTENT_PAGES = 3;
        public static final int RESCODE_SPLASH_SCREEN = 6;
        public static final int RESCODE_STORELIST_SHOP = 5;
        public static final int RESCODE_STORELIST_DINE = 7;
        public static final int RESCODE_STORELIST_ENTERTAINMENT = 8;
        public static final int RESCODE_VIDEOGALLARY = 10;
        public static final int RESCODE_SOCIALLINKS = 11;
        public static final int RESCODE_EVENT_DETAIL = 12;
        public static final int RESCODE_MOVIELIST = 13;
        public static final int RESCODE_RANDOMSTORE = 14;

        public static final int RESCODE_SPOTLIGHT_IMAGE = 15;
        public static final int RESCODE_GALLERY_ALBUM = 16;
        public static final int RESCODE_GALLERY_IMAGES = 17;
        public static final int RESCODE_OFFER_DETAIL = 18;
        public static final int RESCODE_MOVIE_DETAIL = 19;
        public static final int RESCODE_NOTIFICATION = 20;
        public static final int RESCODE_CURRENCY_CONVERTER = 21;
        public static final int RESCODE_CONTEST = 22;

        /**
         * The URL_* constants that share this prefix write it out in full instead of being built
         * from BASEURL. Changing the host here therefore changes none of them.
         * URL_CURRENCY_CONVERTER points to a different host entirely.
         */
        public static final String BASEURL = "http://www.mall-app.example/testservices/";

        public static final String URL_CATEGORYLIST = "http://www.mall-app.example/testservices/GetCategories.ashx";
        public static final String URL_OFFERLIST = "http://www.mall-app.example/testservices/GetLatestOffers.ashx";
        public static final String URL_EVENTLIST = "http://www.mall-app.example/testservices/GetEvents.ashx";
        public static final String URL_STOREBYID = "http://www.mall-app.example/testservices/getStoreByID.ashx";
        public static final String URL_GET_CONTENT_PAGES = "http://www.mall-app.example/testservices/GetContentPageByID.ashx";
        public static final String URL_SPLASH_SCREEN = "http://www.mall-app.example/testservices/getsplashscreen.ashx";
        public static final String URL_STORELIST = "http://www.mall-app.example/testservices/getStoreListByCatID.ashx";
        public static final String URL_GET_SOCIAL_MEDIA_LINKS = "http://www.mall-app.example/testservices/getSocialMediaLinks.ashx";
        public static final String URL_GET_EVENT_DETAIL = "http://www.mall-app.example/testservices/GetEventbyid.ashx";

        /**
         * The SOAP endpoint uses a different URL (https, under ws/) from the plain service pages
         * under BASEURL.
         */
        public static class SoapConstants {
            public static final String NAMESPACE = "http://www.mall-app.example/";
            public static final String BASE_URL = "https://mall-app.example/ws/ws_parse.asmx";

            public static class DeviceDetails {
                public static final int REQ_CODE = 19;
                public static final String METHOD_NAME = "setDeviceDetails";
                /**
                 * Property names are case-sensitive strings in mixed styles (device_Type beside
                 * app_id), so copy them exactly when adding parameters.
                 */
                public static final String REQ_PROPERTY_DEVICE_TYPE = "device_Type";
                public static final String REQ_PROPERTY_DEVICE_TOKEN = "device_Token";
                public static final String REQ_PROPERTY_APP_ID = "app_id";
                public static final String REQ_PROPERTY_LATITUDE = "latitude";
                public static final String REQ_PROPERTY_LONGITUDE = "longitude";
            }
        }
    }
}
