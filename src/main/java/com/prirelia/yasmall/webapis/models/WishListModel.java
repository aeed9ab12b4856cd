/*
 * Row model for the local wish list. The constants name the table and its columns, and
 * getCreateStatement builds the table from them. The id, description, price, image path and
 * creation date are all held as strings. Serializable lets a wish be put into an Intent or a
 * Bundle.
 */
package com.prirelia.yasmall.webapis.models;

import android.provider.BaseColumns;

import com.fenvatra.db.DbModel;

import java.io.Serializable;

/**
 * One wish of the wish list, kept in the "wishlist" table; the database numbers its _id.
 */
public class WishListModel implements DbModel, Serializable {
    public static final String TABLE_NAME = "wishlist";
    public static final String ID = BaseColumns._ID;
    public static final String DESCRIPTION = "description";
    public static final String PRICE = "price";
    public static final String IMAGE_PATH = "image_path";
    public static final String CREATED_DATE = "created_date";
    /**
     * Null until the database assigns one. LibrariesTest shows that insertWish updates a wish that
     * already has an id instead of adding it again.
     */
    private String id;
    private String desc;
    /**
     * Kept as text and stored in a VARCHAR(25) column, so no number format is enforced.
     */
    private String price;
    private String imagePath;
    private String createdDate;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String getCreateStatement() {
        // IF NOT EXISTS makes the statement harmless to run again. AUTOINCREMENT means SQLite
        // never hands out a deleted _id a second time.
        return "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                DESCRIPTION + " TEXT," + PRICE + " VARCHAR(25)," + IMAGE_PATH + " TEXT," + CREATED_DATE + " VARCHAR(25))";
    }

    @Override
    public String getPrimaryColumnName() {
        return ID;
    }
}
