/*
 * Runs a prepared blocked_requests query and maps the first row, if any, to a BlockedRequest; it
 * returns null when no row matches.
 */
package ru.telvolin.analytics.sdk;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

public final class RequestBlockCallable implements Callable {
    public final BlockedRequestDaoImpl dao;
    public final RoomSQLiteQuery query;

    public RequestBlockCallable(BlockedRequestDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() throws Exception {
        final Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            // Columns are found by name, so their order in SELECT * does not matter; a missing
            // column throws.
            final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "requestKey");
            final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "blockUntil");
            BlockedRequest blockedRequest = null;
            String string = null;
            // Only the first row is read, and any further rows are ignored.
            if (cursor.moveToFirst()) {
                // A NULL requestKey stays null instead of being read.
                if (!cursor.isNull(columnIndexOrThrow)) {
                    string = cursor.getString(columnIndexOrThrow);
                }
                blockedRequest = new BlockedRequest(string, cursor.getLong(columnIndexOrThrow2));
            }
            return blockedRequest;
        } finally {
            // Closing the cursor and releasing the pooled query in the finally block returns them
            // even when reading throws.
            cursor.close();
            this.query.release();
        }
    }
}
