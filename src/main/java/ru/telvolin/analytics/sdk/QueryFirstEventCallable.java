/*
 * Runs the given Room query and turns its first row, if there is one, into an
 * EcommerceEventEntity, or returns null when there are no rows. Columns are looked up by name, so
 * a result lacking event, id, attempt_number or is_sending throws before any row is read. The
 * cursor is closed and the query released in finally on every path.
 */
package ru.telvolin.analytics.sdk;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class QueryFirstEventCallable implements Callable {
    public final EcommerceEventDao database;
    public final RoomSQLiteQuery query;

    public QueryFirstEventCallable(EcommerceEventDao ecommerceEventDao, RoomSQLiteQuery roomSQLiteQuery) {
        this.database = ecommerceEventDao;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final Object call() throws Exception {
        byte[] bytes;
        Cursor query = DBUtil.query(this.database.database, this.query, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "event");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "attempt_number");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "is_sending");
            EcommerceEventEntity ecommerceEventEntity = null;
            if (query.moveToFirst()) {
                // A NULL event column reaches EventSerializerKt.deserialize as null; otherwise the
                // stored blob bytes are passed.
                if (query.isNull(columnIndexOrThrow)) {
                    bytes = null;
                } else {
                    bytes = query.getBlob(columnIndexOrThrow);
                }
                // Only the first row is read. is_sending becomes true for any nonzero int, so 1
                // gives true and 0 gives false.
                ecommerceEventEntity = new EcommerceEventEntity(EventSerializerKt.deserialize(bytes), query.getLong(columnIndexOrThrow2), query.getLong(columnIndexOrThrow3), query.getInt(columnIndexOrThrow4) != 0);
            }
            return ecommerceEventEntity;
        } finally {
            query.close();
            this.query.release();
        }
    }
}
