/*
 * Implements create, update, delete and lookups for one table; subclasses give the table name, the
 * primary key column, and the values and fromCursor mappings. Every write and key lookup matches
 * the primary column against the id as text. Failures in the DAO interface methods are wrapped in
 * DAOException, while findAll, findAllByField and deleteByField let database exceptions pass
 * through.
 */
package com.fenvatra.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenvatra.db.DbModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The table operations every DAO shares, over the rows that {@link #values(Object)} writes and
 * {@link #fromCursor(Cursor)} reads.
 */
public abstract class BaseDAO<T extends DbModel> implements DAO<T> {

    protected SQLiteDatabase db;

    public BaseDAO(Context context, SQLiteDatabase db) {
        this.db = db;
    }

    public abstract String getTableName();

    public abstract String getPrimaryColumnName();

    /**
     * Inserts the row; a model without an id takes the one the database gives.
     */
    @Override
    public void create(T t) throws DAOException {
        try {
            // insertOrThrow throws on a failed insert, such as a constraint violation, instead of
            // returning -1, so the catch sees the failure.
            long rowId = db.insertOrThrow(getTableName(), null, values(t));
            // The new row id is stored as text, e.g. 42 becomes "42", so later updates and lookups
            // match it.
            if (t.getId() == null)
                t.setId(String.valueOf(rowId));
        } catch (Exception e) {
            throw new DAOException(e);
        }
    }

    @Override
    public void update(T t) throws DAOException {
        try {
            db.update(getTableName(), values(t), getPrimaryColumnName() + " = ?", new String[]{t.getId()});
        } catch (Exception e) {
            throw new DAOException(e);
        }
    }

    /**
     * Updates the row with the model's id, or inserts one when there is none.
     */
    @Override
    public void createOrUpdate(T t) throws DAOException {
        try {
            // update returns the number of rows changed; zero means no row has this id, so the
            // code falls through to create, which keeps the given id.
            if (t.getId() != null
                    && db.update(getTableName(), values(t), getPrimaryColumnName() + " = ?", new String[]{t.getId()}) > 0)
                return;
        } catch (Exception e) {
            throw new DAOException(e);
        }
        create(t);
    }

    @Override
    public void delete(Long id) throws DAOException {
        try {
            db.delete(getTableName(), getPrimaryColumnName() + " = ?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            throw new DAOException(e);
        }
    }

    @Override
    public T findByPrimaryKey(Long id) throws DAOException {
        List<T> list;
        try {
            // Reuses the field query with the id as text; if several rows match, only the first in
            // query order is returned.
            list = findAllByField(getPrimaryColumnName(), String.valueOf(id), null);
        } catch (Exception e) {
            throw new DAOException(e);
        }
        return list.isEmpty() ? null : list.get(0);
    }

    public List<T> findAll() {
        return read(db.query(getTableName(), null, null, null, null, null, null));
    }

    public List<T> findAllByField(String field, String value, String orderBy) {
        // A null orderBy leaves the row order to SQLite.
        return read(db.query(getTableName(), null, field + " = ?", new String[]{value}, null, null, orderBy));
    }

    public int deleteByField(String field, String value) {
        return db.delete(getTableName(), field + " = ?", new String[]{value});
    }

    /**
     * Turns every row into a model through fromCursor, and closes the cursor even if the mapping
     * throws.
     */
    private List<T> read(Cursor cursor) {
        List<T> list = new ArrayList<T>();
        try {
            while (cursor.moveToNext()) {
                list.add(fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
