/*
 * Maps rows of the "bookmark" table to BookmarkModel objects and back for BaseDAO's generic
 * operations, and adds a lookup and a delete keyed on two columns. fromCursor and values are the
 * two directions of that mapping, while exists and deleteByMultipleField query this.db directly
 * with bound values.
 */
package com.prirelia.yasmall.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prirelia.yasmall.webapis.models.BookmarkModel;
import com.fenvatra.db.dao.BaseDAO;
import com.fenvatra.db.dao.DAOException;

public class BookmarkDao extends BaseDAO<BookmarkModel> {

    Context context;

    public BookmarkDao(Context context, SQLiteDatabase db) {
        super(context, db);
        this.context = context;
    }

    @Override
    public String getPrimaryColumnName() {
        return "_id";
    }

    @Override
    public String getTableName() {
        return "bookmark";
    }

    @Override
    public BookmarkModel fromCursor(Cursor c) {
        BookmarkModel model = new BookmarkModel();
        // _id is read as an integer and turned into text, so a row with _id 12 gives the model id
        // "12".
        model.setId(String.valueOf(c.getInt(c.getColumnIndex("_id"))));
        model.setTypeTitle(c.getString(c.getColumnIndex("type_title")));
        model.setTypeTitleAr(c.getString(c.getColumnIndex("type_title_ar")));
        model.setBookmarkType(c.getString(c.getColumnIndex("bookmark_type")));
        model.setTypeId(c.getString(c.getColumnIndex("type_id")));
        return model;

    }

    @Override
    public ContentValues values(BookmarkModel bookmarkModel) {
        ContentValues values = new ContentValues();
        // _id is left out, so saving a model never takes the row key from the model's id.
        values.put("type_title", bookmarkModel.getTypeTitle());
        values.put("type_title_ar", bookmarkModel.getTypeTitleAr());
        values.put("bookmark_type", bookmarkModel.getBookmarkType());
        values.put("type_id", bookmarkModel.getTypeId());
        return values;
    }

    /**
     * Checks whether a bookmark with the same type and type id is stored
     *
     * @param favorite
     * @return
     * @throws DAOException
     */
    public boolean exists(BookmarkModel favorite) throws DAOException {
        Cursor c = null;
        try {
            String sql = "select * from " + getTableName() + " where bookmark_type = ? AND type_id = ?";
            // Both model fields are bound as parameters, and a row counts only when bookmark_type
            // and type_id both match.
            c = this.db.rawQuery(sql, new String[]{String.valueOf(favorite.getBookmarkType()), String.valueOf(favorite.getTypeId())});
            if (c == null || c.getCount() <= 0) {
                return false;
            } else {
                return c.moveToFirst();
            }
        } catch (Exception e) {
            // Any failure reaches the caller as a DAOException, and the finally block still closes
            // the cursor.
            throw new DAOException(e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Uses the first two entries of fieldName as column names joined with AND and binds fieldValue
     * to them in the same order. For {"bookmark_type","type_id"} with {"a","7"} it deletes rows
     * where bookmark_type is 'a' and type_id is '7', and returns how many rows were removed.
     */
    public int deleteByMultipleField(String[] fieldName, String[] fieldValue) {
        String whereClause = " " + fieldName[0] + " = ? AND " + fieldName[1] + " = ?";
        return db.delete(getTableName(), whereClause, fieldValue);
    }
}
