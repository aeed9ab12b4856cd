/*
 * Keeps one process-wide SQLiteOpenHelper built from a static DbConfiguration: init stores the
 * configuration and builds the instance, and getInstance returns it. SQLiteOpenHelper calls
 * onCreate the first time the database is opened, which runs each model's create statement in list
 * order.
 */
package com.fenvatra.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's database, creating each configured model's table from its create statement.
 * {@link #init(Context, DbConfiguration)} must run before {@link #getInstance(Context)}.
 */
public class DbHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static DbConfiguration configuration;
    private static DbHelper instance;

    private DbHelper(Context context) {
        // Reads the static configuration, so init has to set it first.
        super(context, configuration.getDatabaseName(), null, DATABASE_VERSION);
    }

    public static synchronized void init(Context context, DbConfiguration dbConfiguration) {
        configuration = dbConfiguration;
        // Built on the application context, so the helper does not keep an activity alive.
        instance = new DbHelper(context.getApplicationContext());
    }

    public static synchronized DbHelper getInstance(Context context) {
        // Returns null until init has run.
        return instance;
    }

    public SQLiteDatabase getSQLiteDatabase() {
        return getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (DbModel model : configuration.getModels()) {
            db.execSQL(model.getCreateStatement());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs every create statement again when the stored version is below DATABASE_VERSION.
        onCreate(db);
    }
}
