/*
 * Reads a text column from a Cursor by name, checking the index first because getColumnIndex gives
 * -1 for an unknown column.
 */
package com.fenvatra.db;

import android.database.Cursor;

public class CursorUtils {

    /**
     * The column's value as text, or null when the column is missing or holds NULL.
     */
    public static String extractStringOrNull(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        if (index < 0 || cursor.isNull(index))
            return null;
        return cursor.getString(index);
    }
}
