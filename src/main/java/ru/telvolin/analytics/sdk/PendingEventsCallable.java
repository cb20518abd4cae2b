/*
 * Runs a prepared Room query and turns each result row into a CommonEvent holding the deserialized
 * event, its id, attempt number and sending flag. The cursor must expose event, id, attempt_number
 * and is_sending columns.
 */
package ru.telvolin.analytics.sdk;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

public final class PendingEventsCallable implements Callable<List<? extends CommonEvent>> {
    public final RoomSQLiteQuery statement;
    public final CommonEventDao dao;

    public PendingEventsCallable(CommonEventDao commonEventDao, RoomSQLiteQuery statement) {
        this.dao = commonEventDao;
        this.statement = statement;
    }

    @Override // java.util.concurrent.Callable
    public List<? extends CommonEvent> call() throws Exception {
        Cursor queryResult = DBUtil.query(this.dao.database, this.statement, false, null);
        try {
            // getColumnIndexOrThrow throws if the query lacks a column, so a query missing any of
            // these four fails before any row is read.
            int column_event = CursorUtil.getColumnIndexOrThrow(queryResult, "event");
            int column_id = CursorUtil.getColumnIndexOrThrow(queryResult, "id");
            int column_attemptNumber = CursorUtil.getColumnIndexOrThrow(queryResult, "attempt_number");
            int column_isSending = CursorUtil.getColumnIndexOrThrow(queryResult, "is_sending");
            // Presized to the row count; moveToNext starts before the first row, so the loop
            // visits every row and an empty result gives an empty list.
            ArrayList result = new ArrayList(queryResult.getCount());
            while (queryResult.moveToNext()) {
                // A NULL event column reaches deserialize as a null array rather than an empty
                // one.
                byte[] columnBlob = queryResult.isNull(column_event) ? null : queryResult.getBlob(column_event);
                InternalEvent internalEvent = EventSerializerKt.deserialize(columnBlob);
                long export_id = queryResult.getLong(column_id);
                long export_attemptNumber = queryResult.getLong(column_attemptNumber);
                // SQLite keeps booleans as integers: 0 becomes false and any other value, such as
                // 1, becomes true.
                boolean isSending = queryResult.getInt(column_isSending) != 0;
                result.add(new CommonEvent(internalEvent, export_id, export_attemptNumber, isSending));
            }
            return result;
        } finally {
            // Closing the cursor and releasing the query in finally returns the query to Room's
            // pool even when a row fails to read.
            queryResult.close();
            this.statement.release();
        }
    }
}
