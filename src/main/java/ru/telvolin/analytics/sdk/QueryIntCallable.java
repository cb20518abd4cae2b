/*
 * Runs the given Room query and returns column 0 of the first row as an Integer, or null when
 * there is no row or that value is NULL; a single-row result holding 7 gives 7. The cursor is
 * closed and the query released whatever happens.
 */
package ru.telvolin.analytics.sdk;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class QueryIntCallable implements Callable {
    public final EcommerceEventDao database;
    public final RoomSQLiteQuery query;

    public QueryIntCallable(EcommerceEventDao ecommerceEventDao, RoomSQLiteQuery roomSQLiteQuery) {
        this.database = ecommerceEventDao;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final Object call() throws Exception {
        Cursor query = DBUtil.query(this.database.database, this.query, false, null);
        try {
            Integer valueOf = query.moveToFirst() && !query.isNull(0) ? Integer.valueOf(query.getInt(0)) : null;
            return valueOf;
        } finally {
            query.close();
            this.query.release();
        }
    }
}
