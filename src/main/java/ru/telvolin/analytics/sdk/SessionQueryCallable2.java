/*
 * Reads the first row of a prepared session query into a SessionEntity, or returns null when the
 * query has no rows. SessionDao's load passes it the query for the highest sessionIndex.
 */
package ru.telvolin.analytics.sdk;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class SessionQueryCallable2 implements Callable {

    public final SessionDao dao;
    public final RoomSQLiteQuery query;

    public SessionQueryCallable2(SessionDao sessionDao, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = sessionDao;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final Object call() throws Exception {
        RoomDatabase database = this.dao.database;
        RoomSQLiteQuery roomSQLiteQuery = this.query;
        Cursor queryCursor = DBUtil.query(database, roomSQLiteQuery, false, null);
        try {
            // Each lookup throws if the result lacks that column, so the query must select
            // sessionIndex and sessionCountForDevice.
            int sessionIndexColumn = CursorUtil.getColumnIndexOrThrow(queryCursor, "sessionIndex");
            int sessionCountColumn = CursorUtil.getColumnIndexOrThrow(queryCursor, "sessionCountForDevice");
            SessionEntity sessionEntity = null;
            // Only the first row is read; any further rows are ignored.
            if (queryCursor.moveToFirst()) {
                sessionEntity = new SessionEntity(queryCursor.getInt(sessionIndexColumn), queryCursor.getLong(sessionCountColumn));
            }
            return sessionEntity;
        } finally {
            // Closing and release run even when reading fails; after release the query goes back
            // to Room's pool and must not be run again through this object.
            queryCursor.close();
            this.query.release();
        }
    }
}
