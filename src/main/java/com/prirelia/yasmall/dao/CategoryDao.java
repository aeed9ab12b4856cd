/*
 * Maps rows of the "category" table to CategoryModel and back, and replaces a whole group of
 * categories that share one root_id inside a single transaction.
 */
package com.prirelia.yasmall.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prirelia.yasmall.webapis.models.CategoryModel;
import com.fenvatra.db.CursorUtils;
import com.fenvatra.db.dao.BaseDAO;
import com.fenvatra.db.dao.DAOException;

import java.util.List;

public class CategoryDao extends BaseDAO<CategoryModel> {

    public CategoryDao(Context context, SQLiteDatabase db) {
        super(context, db);
    }

    @Override
    public String getPrimaryColumnName() {
        return "_id";
    }

    @Override
    public String getTableName() {
        return "category";
    }

    @Override
    public CategoryModel fromCursor(Cursor c) {
        CategoryModel model = new CategoryModel();
        model.setCatId(CursorUtils.extractStringOrNull(c, "_id"));
        model.setCatname(CursorUtils.extractStringOrNull(c, "name"));
        model.setCatnameAr(CursorUtils.extractStringOrNull(c, "name_ar"));
        model.setRootId(CursorUtils.extractStringOrNull(c, "root_id"));
        model.setSiteId(CursorUtils.extractStringOrNull(c, "site_id"));
        model.setDescription(CursorUtils.extractStringOrNull(c, "description"));
        model.setSortorder(CursorUtils.extractStringOrNull(c, "sortorder"));
        model.setStatus(CursorUtils.extractStringOrNull(c, "status"));
        return model;
    }

    @Override
    public ContentValues values(CategoryModel categoryModel) {
        ContentValues values = new ContentValues();
        // _id comes from the model here, so stored rows keep the ids the categories already carry.
        values.put("_id", categoryModel.getCatId());
        values.put("name", categoryModel.getCatname());
        values.put("name_ar", categoryModel.getCatnameAr());
        values.put("root_id", categoryModel.getRootId());
        values.put("site_id", categoryModel.getSiteId());
        values.put("description", categoryModel.getDescription());
        values.put("sortorder", categoryModel.getSortorder());
        values.put("status", categoryModel.getStatus());
        return values;
    }


    /**
     * All categories in list are treated as sharing the root_id of the first one. Rows with that
     * root_id are deleted, and then each model is passed to create.
     */
    public void deleteAndCreate(List<CategoryModel> list) throws DAOException {
        // The delete and the inserts run in one transaction, so either the whole group is replaced
        // or nothing changes.
        db.beginTransaction();
        try {
            // An empty list throws here at list.get(0), the catch below swallows it, and no rows
            // change.
            deleteByField("root_id", list.get(0).getRootId());

            for (CategoryModel categoryModel : list) {
                create(categoryModel);
            }

            // This line is reached only when every step succeeded. Without it, endTransaction
            // rolls everything back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // errors are ignored; the transaction is rolled back
        } finally {
            db.endTransaction();
        }
    }
}
