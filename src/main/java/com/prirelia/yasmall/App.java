/*
 * Application class that keeps the selected language and cached JSON content in the private
 * "yasmall" preferences, applies the locale and default font from that language, and sets up the
 * local database at startup. onCreate stores the instance for getInstance, then sets the font and
 * registers the models with DbHelper. Language changes go through setLangSelected, which saves the
 * value and then reapplies locale and font. Configuration changes reapply both from the saved
 * value.
 */
package com.prirelia.yasmall;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.prirelia.yasmall.utils.FontsOverride;
import com.prirelia.yasmall.webapis.models.BasePromoModel;
import com.prirelia.yasmall.webapis.models.BookmarkModel;
import com.prirelia.yasmall.webapis.models.CategoryModel;
import com.prirelia.yasmall.webapis.models.EventModel;
import com.prirelia.yasmall.webapis.models.MovieModel;
import com.prirelia.yasmall.webapis.models.SpotlightImageModel;
import com.prirelia.yasmall.webapis.models.StoreModel;
import com.prirelia.yasmall.webapis.models.WishListModel;
import com.google.gson.Gson;
import com.fenvatra.db.DbConfiguration;
import com.fenvatra.db.DbHelper;
import com.fenvatra.db.DbModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class App extends Application {

    private static App app;

    public String getLangSelected() {

        SharedPreferences pref = getSharedPreferences("yasmall", Context.MODE_PRIVATE);
        // Returns null when no language has been saved yet, which setFontFamily treats the same as
        // English.
        return pref.getString("LangSelected", null);

    }

    public void setLangSelected(String langSelected) {

        SharedPreferences pref = getSharedPreferences("yasmall", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("LangSelected", langSelected);
        // setFontFamily below reads the language back from preferences, so the value is stored
        // first.
        editor.commit();
        setLocale(langSelected);
        setFontFamily();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        // Unlike getLangSelected, this uses an empty string as the default, giving new Locale("")
        // when nothing is saved.
        setLocale(getSharedPreferences("yasmall", Context.MODE_PRIVATE).getString("LangSelected", ""));
        setFontFamily();

    }

    public void setLocale(String language) {

        Configuration config = new Configuration();
        Locale locale = new Locale(language);
        // Both the JVM default locale and the app resources are switched, so later resource
        // lookups and locale-aware formatting use the chosen language.
        Locale.setDefault(locale);
        config.locale = locale;
        getResources().updateConfiguration(config, null);

    }

    public static App getInstance() {

        // Null until onCreate has run.
        return app;

    }

    public List<BasePromoModel> getLandingList() {

        List<BasePromoModel> lstLanding = new ArrayList<BasePromoModel>();
        MovieModel[] movieModels;
        EventModel[] eventModels;
        SharedPreferences pref = getSharedPreferences("yasmall", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // Each cached array contributes only its first element, so the list holds zero to two
        // items, with a movie before an event. An empty or missing string skips parsing.
        if (!TextUtils.isEmpty(pref.getString("Landing_Movie", ""))) {
            movieModels = gson.fromJson(pref.getString("Landing_Movie", ""), MovieModel[].class);
            if (movieModels != null && movieModels.length > 0) {
                lstLanding.add(movieModels[0]);
            }
        }

        if (!TextUtils.isEmpty(pref.getString("Landing_Event", ""))) {
            eventModels = gson.fromJson(pref.getString("Landing_Event", ""), EventModel[].class);
            if (eventModels != null && eventModels.length > 0) {
                lstLanding.add(eventModels[0]);
            }
        }

        return lstLanding;

    }

    public SpotlightImageModel[] getSpotLightImage() {
        SharedPreferences pref = getSharedPreferences("yasmall", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // Reads back the JSON that setSpotLightImage writes under the same key.
        return gson.fromJson(pref.getString("Spotlight", ""), SpotlightImageModel[].class);

    }

    public void setSpotLightImage(SpotlightImageModel[] arrSpotLightImage) {

        SharedPreferences pref = getSharedPreferences("yasmall", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        Gson gson = new Gson();
        editor.putString("Spotlight", gson.toJson(arrSpotLightImage));
        editor.commit();

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else so that getInstance works for code run during startup.
        app = this;

        setFontFamily();

        initializeDb();

    }

    private void setFontFamily() {
        // "en-us" in any letter case, or no saved language, selects PlutoSansLight. Any other
        // value selects GEDinarTwoLight, and both are applied to the MONOSPACE family.
        if (getLangSelected() != null) {
            if (getLangSelected().equalsIgnoreCase("en-us")) {
                FontsOverride.setDefaultFont(this, "MONOSPACE", "PlutoSansLight.otf");
            } else {
                FontsOverride.setDefaultFont(this, "MONOSPACE", "GEDinarTwoLight.otf");
            }
        } else {
            FontsOverride.setDefaultFont(this, "MONOSPACE", "PlutoSansLight.otf");
        }
    }

    private void initializeDb() {
        // The four models are handed to DbHelper.init with the database name "yasmall".
        List<DbModel> dbModels = new ArrayList<>();
        dbModels.add(new StoreModel());
        dbModels.add(new CategoryModel());
        dbModels.add(new BookmarkModel());
        dbModels.add(new WishListModel());
        DbConfiguration dbConfiguration = new DbConfiguration.Builder()
                .setModels(dbModels)
                .setDatabaseName("yasmall")
                .build();
        DbHelper.init(this, dbConfiguration);
    }
}
