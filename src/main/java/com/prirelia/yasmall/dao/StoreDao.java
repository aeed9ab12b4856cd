/*
 * Maps rows of the "store" table to StoreModel and back, and swaps out all stores of one
 * store_type inside a single transaction.
 */
package com.prirelia.yasmall.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prirelia.yasmall.webapis.models.StoreModel;
import com.fenvatra.db.CursorUtils;
import com.fenvatra.db.dao.BaseDAO;
import com.fenvatra.db.dao.DAOException;

import java.util.List;

public class StoreDao extends BaseDAO<StoreModel> {

    public StoreDao(Context context, SQLiteDatabase db) {
        super(context, db);
    }

    @Override
    public String getPrimaryColumnName() {
        return "_id";
    }

    @Override
    public String getTableName() {
        return "store";
    }

    @Override
    public StoreModel fromCursor(Cursor c) {
        StoreModel model = new StoreModel();
        model.setShopId(CursorUtils.extractStringOrNull(c, "_id"));
        // The name and name_ar columns hold the model's headline text.
        model.setShopheadline(CursorUtils.extractStringOrNull(c, "name"));
        model.setShopheadlineAr(CursorUtils.extractStringOrNull(c, "name_ar"));
        model.setCategoryId(CursorUtils.extractStringOrNull(c, "category_id"));
        model.setOfferID(CursorUtils.extractStringOrNull(c, "offer_id"));
        model.setOpenstatus(CursorUtils.extractStringOrNull(c, "open_status"));
        model.setStoreType(CursorUtils.extractStringOrNull(c, "store_type"));

        return model;
    }

    @Override
    public ContentValues values(StoreModel storeModel) {
        ContentValues values = new ContentValues();
        values.put("_id", storeModel.getShopId());
        values.put("name", storeModel.getShopheadline());
        values.put("name_ar", storeModel.getShopheadlineAr());
        values.put("category_id", storeModel.getCategoryId());
        values.put("offer_id", storeModel.getOfferID());
        values.put("open_status",storeModel.getOpenstatus());
        values.put("store_type", storeModel.getStoreType());
        return values;
    }

    /**
     * Replaces the stored rows of the given type with list. Rows whose store_type equals type are
     * deleted, and then each model is tagged with type and written through createOrUpdate. For
     * type "x" and three models, those three end up stored under "x", while rows of other types
     * are not part of the delete. An empty list just clears that type.
     */
    public void deleteAndCreate(List<StoreModel> list, String type) throws DAOException {
        db.beginTransaction();
        try {
            deleteByField("store_type", type);

            for (StoreModel storeModel : list) {
                // Setting the type overrides whatever the model carried, so values() writes it to
                // store_type.
                storeModel.setStoreType(type);
                createOrUpdate(storeModel);
            }

            // A failure anywhere skips this call, so endTransaction rolls back both the delete and
            // the writes, and the exception is not passed on.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // errors are ignored; the transaction is rolled back
        } finally {
            db.endTransaction();
        }
    }
}
