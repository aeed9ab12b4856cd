/*
 * Maps rows of the "wishlist" table to WishListModel and back for BaseDAO's generic operations.
 */
package com.prirelia.yasmall.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prirelia.yasmall.webapis.models.WishListModel;
import com.fenvatra.db.dao.BaseDAO;

public class WishListDao extends BaseDAO<WishListModel> {

    Context context;

    public WishListDao(Context context, SQLiteDatabase db) {
        super(context, db);
        this.context = context;
    }

    @Override
    public String getPrimaryColumnName() {
        return "_id";
    }

    @Override
    public String getTableName() {
        return "wishlist";
    }

    @Override
    public WishListModel fromCursor(Cursor c) {
        WishListModel model = new WishListModel();
        // The integer _id becomes the model's id as text. values() never writes _id, so the
        // model's id has no effect when saving.
        model.setId(String.valueOf(c.getInt(c.getColumnIndex("_id"))));
        model.setDesc(c.getString(c.getColumnIndex("description")));
        model.setImagePath(c.getString(c.getColumnIndex("image_path")));
        model.setPrice(c.getString(c.getColumnIndex("price")));
        model.setCreatedDate(c.getString(c.getColumnIndex("created_date")));
        return model;

    }

    @Override
    public ContentValues values(WishListModel wishModel) {
        ContentValues values = new ContentValues();
        // Only description, price, image_path and created_date are written, each as the text the
        // model holds.
        values.put("description", wishModel.getDesc());
        values.put("price", wishModel.getPrice());
        values.put("image_path", wishModel.getImagePath());
        values.put("created_date", wishModel.getCreatedDate());
        return values;
    }

}
