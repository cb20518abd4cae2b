/*
 * Runs a query through the dao's database and maps the sessionId, sessionIndex and countRemoved
 * columns of each row into an entity, returning them in cursor order.
 */
package ru.telvolin.analytics.sdk;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

/**
 * Reads every row of the query into SessionWithRemovedEventEntity objects.
 */
public final class SessionRemovedEventQueryCallable implements Callable {
    public final SessionRemovedEventDao dao;
    public final RoomSQLiteQuery statement;

    public SessionRemovedEventQueryCallable(SessionRemovedEventDao sessionRemovedEventDao, RoomSQLiteQuery query) {
        this.dao = sessionRemovedEventDao;
        this.statement = query;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        Cursor cursor = DBUtil.query(this.dao.database, this.statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop, and
            // getColumnIndexOrThrow throws if the result lacks any of the three columns.
            int sessionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sessionId");
            int sessionIndexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sessionIndex");
            int countRemovedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "countRemoved");
            // Sizing the list to the cursor's row count avoids regrowth while it fills.
            ArrayList entities = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Only sessionId is checked for NULL and kept as null; the two integer columns are
                // read directly with getInt.
                entities.add(new SessionWithRemovedEventEntity(cursor.isNull(sessionIdIndex) ? null : cursor.getString(sessionIdIndex), cursor.getInt(sessionIndexIndex), cursor.getInt(countRemovedIndex)));
            }
            return entities;
        } finally {
            cursor.close();
            // The query goes back to Room after the cursor closes, so it cannot be reused once
            // call returns.
            this.statement.release();
        }
    }
}
