/*
 * Runs a prepared query and maps its first row to a SessionWithRemovedEventEntity built from
 * sessionId, sessionIndex and countRemoved. It returns null when the result is empty.
 */
package ru.telvolin.analytics.sdk;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

public final class SessionInfoCallable implements Callable {
    public final SessionRemovedEventDao dao;
    public final RoomSQLiteQuery query;

    public SessionInfoCallable(SessionRemovedEventDao dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() throws Exception {
        final Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            // Columns are found by name, so the query's column order does not matter; a missing
            // column throws.
            final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "sessionId");
            final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "sessionIndex");
            final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "countRemoved");
            SessionWithRemovedEventEntity sessionRemovedEntity = null;
            String string = null;
            // Only the first row is read, and any others are ignored.
            if (cursor.moveToFirst()) {
                // A NULL sessionId stays null; the two counts are read as ints directly.
                if (!cursor.isNull(columnIndexOrThrow)) {
                    string = cursor.getString(columnIndexOrThrow);
                }
                sessionRemovedEntity = new SessionWithRemovedEventEntity(string, cursor.getInt(columnIndexOrThrow2), cursor.getInt(columnIndexOrThrow3));
            }
            return sessionRemovedEntity;
        } finally {
            // Closing the cursor and releasing the query in the finally block returns the pooled
            // query even when reading throws.
            cursor.close();
            this.query.release();
        }
    }
}
