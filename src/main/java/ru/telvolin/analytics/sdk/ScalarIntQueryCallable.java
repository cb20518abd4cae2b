/*
 * Runs a prepared query and returns the first column of its first row as an Integer, or null when
 * there is no row or that value is NULL.
 */
package ru.telvolin.analytics.sdk;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;
import androidx.room.util.DBUtil;

public final class ScalarIntQueryCallable implements Callable {
    public final EventDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public ScalarIntQueryCallable(EventDaoImpl eventDaoImpl, RoomSQLiteQuery query) {
        this.dao = eventDaoImpl;
        this.statement = query;
    }

    @Override
    public final Object call() throws Exception {
        RoomDatabase database = this.dao.database;
        RoomSQLiteQuery query = this.statement;
        Integer numValueOf = null;
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                numValueOf = Integer.valueOf(cursor.getInt(0));
            }
            return numValueOf;
        } finally {
            // The cursor is closed and the query released even when reading fails; release returns
            // the RoomSQLiteQuery to Room's pool, so the same query object must not be run again.
            cursor.close();
            this.statement.release();
        }
    }
}
