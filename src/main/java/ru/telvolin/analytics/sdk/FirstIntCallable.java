/*
 * Runs a prepared Room query and returns the integer in the first column of its first row, or
 * null.
 */
package ru.telvolin.analytics.sdk;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;
import androidx.room.util.DBUtil;

public final class FirstIntCallable implements Callable<Integer> {
    public final RoomSQLiteQuery statement;
    public final CommonEventDao dao;

    public FirstIntCallable(CommonEventDao commonEventDao, RoomSQLiteQuery statement) {
        this.dao = commonEventDao;
        this.statement = statement;
    }

    @Override // java.util.concurrent.Callable
    public Integer call() throws Exception {
        Integer num = null;
        Cursor queryResult = DBUtil.query(this.dao.database, this.statement, false, null);
        try {
            // Two cases give null: the query returns no rows, or the first value is SQL NULL; a
            // first row holding 7 gives Integer 7.
            if (queryResult.moveToFirst()) {
                if (!queryResult.isNull(0)) {
                    num = Integer.valueOf(queryResult.getInt(0));
                }
            }
            return num;
        } finally {
            // The cursor is closed and the query released in finally, so both happen even if
            // reading throws.
            queryResult.close();
            this.statement.release();
        }
    }
}
