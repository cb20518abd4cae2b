/*
 * Runs a prepared Room query on the ecommerce event DAO's database and turns each row into an
 * EcommerceEventEntity, deserializing the stored event blob along the way.
 */
package ru.telvolin.analytics.sdk;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class EventQueryCallable implements Callable {

    public final EcommerceEventDao dao;
    public final RoomSQLiteQuery query;

    public EventQueryCallable(EcommerceEventDao ecommerceEventDao, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = ecommerceEventDao;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final Object call() throws Exception {
        Cursor queryCursor = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            // Each lookup throws if the result lacks that column, so the query must select event,
            // id, attempt_number and is_sending by these names.
            int eventColumn = CursorUtil.getColumnIndexOrThrow(queryCursor, "event");
            int idColumn = CursorUtil.getColumnIndexOrThrow(queryCursor, "id");
            int attemptNumberColumn = CursorUtil.getColumnIndexOrThrow(queryCursor, "attempt_number");
            int isSendingColumn = CursorUtil.getColumnIndexOrThrow(queryCursor, "is_sending");
            // Sized to the row count so the list does not have to grow while it fills.
            ArrayList arrayList = new ArrayList(queryCursor.getCount());
            while (queryCursor.moveToNext()) {
                // A NULL event column is passed to deserialize as null instead of being read;
                // is_sending is true for any non-zero value, so 1 gives true and 0 gives false.
                arrayList.add(new EcommerceEventEntity(EventSerializerKt.deserialize(queryCursor.isNull(eventColumn) ? null : queryCursor.getBlob(eventColumn)), queryCursor.getLong(idColumn), queryCursor.getLong(attemptNumberColumn), queryCursor.getInt(isSendingColumn) != 0));
            }
            return arrayList;
        } finally {
            // Cursor closing and query release run even when reading fails; once released, the
            // query goes back to Room's pool, so this callable must not be run again.
            queryCursor.close();
            this.query.release();
        }
    }
}
