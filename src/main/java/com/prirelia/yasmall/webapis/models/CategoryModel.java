/*
 * Category record that serves both as a web response and as a table row. The column constants
 * build the "category" table. getId and setId alias catId, so the primary key is the category id
 * rather than a generated number. getCatName picks the English or Arabic name according to the
 * language App reports.
 */
package com.prirelia.yasmall.webapis.models;

import android.provider.BaseColumns;

import com.android.utilities.http.WebResponse;
import com.prirelia.yasmall.App;
import com.fenvatra.db.DbModel;

import static com.prirelia.yasmall.webapis.Constants.ENGLISH;

public class CategoryModel implements WebResponse<CategoryModel>, DbModel {
    public static final String TABLE_NAME = "category";
    public static final String ID = BaseColumns._ID;
    public static final String NAME = "name";
    public static final String NAME_AR = "name_ar";
    public static final String SORT_ORDER = "sortorder";
    public static final String ROOTID = "root_id";
    public static final String SITEID = "site_id";
    public static final String STATUS = "status";
    public static final String DESCRIPTION = "description";
    private String catId;
    private String sortorder;
    private String catname;
    private String catname_ar;
    private String rootId;
    private String siteId;
    /**
     * headerImage has no column in the create statement, so it is not part of the table.
     */
    private String headerImage;
    private String status;
    private String description;

    public CategoryModel() {

    }

    /**
     * With a null compare field and compareTo always returning 0, every category compares equal. A
     * stable sort such as Collections.sort therefore leaves the list in its incoming order, and
     * sortorder plays no part in that ordering.
     */
    @Override
    public String getCompareField() {
        return null;
    }

    @Override
    public int compareTo(CategoryModel another) {
        return 0;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getSortorder() {
        return sortorder;
    }

    public void setSortorder(String sortorder) {
        this.sortorder = sortorder;
    }

    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }

    public String getRootId() {
        return rootId;
    }

    public void setRootId(String rootId) {
        this.rootId = rootId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getHeaderImage() {
        return headerImage;
    }

    public void setHeaderImage(String imageUrl) {
        this.headerImage = imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    public String getCatnameAr() {
        return catname_ar;
    }

    public void setCatnameAr(String catname_ar) {
        this.catname_ar = catname_ar;
    }

    /**
     * Returns the Category Name based on the
     * currently selected language
     */
    public String getCatName() {
        // Any language other than ENGLISH, ARABIC included, returns catname_ar with no fallback.
        // Example: with language "ar", catname "Shoes" and catname_ar null, the result is null.
        // The name differs from getCatname only in the case of the N.
        if (App.getInstance().getLangSelected().equalsIgnoreCase(ENGLISH)) {
            return getCatname();
        }
        else {
            return getCatnameAr();
        }
    }

    @Override
    public String getId() {
        return catId;
    }

    @Override
    public void setId(String id) {
        this.catId = id;
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String getCreateStatement() {
        // The key is a VARCHAR without AUTOINCREMENT, so its value is whatever catId holds.
        // NAME_AR is the last column, after DESCRIPTION.
        return "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" + ID + " VARCHAR(25) PRIMARY KEY," +
                NAME + " VARCHAR(255)," + SORT_ORDER + " VARCHAR(25)," + ROOTID + " VARCHAR(25)," + SITEID + " VARCHAR(25)," + STATUS + " VARCHAR(25)," + DESCRIPTION + " TEXT," + NAME_AR + " VARCHAR(255))";
    }

    @Override
    public String getPrimaryColumnName() {
        return ID;
    }
}
