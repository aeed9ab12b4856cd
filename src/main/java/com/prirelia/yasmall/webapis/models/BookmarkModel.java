/*
 * Describes one saved bookmark both as a Java object and as a row of the "bookmark" table. The
 * column-name constants build getCreateStatement, and getTableName and getPrimaryColumnName report
 * the same names. The id stays null until setId is called, because the table assigns ids through
 * AUTOINCREMENT.
 */
package com.prirelia.yasmall.webapis.models;

import android.provider.BaseColumns;

import com.fenvatra.db.DbModel;

public class BookmarkModel implements DbModel {
    public static final String TABLE_NAME = "bookmark";
    public static final String TYPE_TITLE = "type_title";
    public static final String TYPE_TITLE_AR = "type_title_ar";
    public static final String BOOKMARK_TYPE = "bookmark_type";
    public static final String TYPE_ID = "type_id";
    /**
     * BaseColumns._ID is "_id", the column name that Android cursor adapters expect.
     */
    public static final String ID = BaseColumns._ID;
    private String typeTitle;
    private String typeTitleAr;
    private String bookmarkType;
    private String typeId;
    private String id;
    /**
     * Starts true for every new instance. It has no column in the create statement, so it is never
     * stored in the table.
     */
    private boolean isDelete=true;

    public BookmarkModel() {}
    /**
     * All four arguments are Strings, so a wrong order still compiles. The order is title, Arabic
     * title, bookmark type, type id.
     */
    public BookmarkModel(String typeTitle,String typeTitleAr, String bookmarkType, String typeId) {
        super();
        this.typeTitle = typeTitle;
        this.bookmarkType = bookmarkType;
        this.typeId = typeId;
        this.typeTitleAr=typeTitleAr;
    }

  public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public String getTypeTitle() {
        return typeTitle;
    }

    public void setTypeTitle(String typeTitle) {
        this.typeTitle = typeTitle;
    }

    public String getTypeTitleAr() {
        return typeTitleAr;
    }

    public void setTypeTitleAr(String typeTitleAr) {
        this.typeTitleAr = typeTitleAr;
    }

    public String getBookmarkType() {
        return bookmarkType;
    }

    public void setBookmarkType(String bookmarkType) {
        this.bookmarkType = bookmarkType;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id=id;
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String getCreateStatement() {
        // IF NOT EXISTS makes a repeated call harmless. It also means that a changed column list
        // here never alters a table that already exists.
        return "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                TYPE_TITLE + " VARCHAR(25)," + TYPE_TITLE_AR + " VARCHAR(25)," + BOOKMARK_TYPE + " VARCHAR(25)," + TYPE_ID + " VARCHAR(25))";
    }

    @Override
    public String getPrimaryColumnName() {
        return ID;
    }
}
