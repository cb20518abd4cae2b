/*
 * Runs a prepared Room query and builds a CommonEvent from its first row only, returning null when
 * the query yields no rows; any further rows are ignored.
 */
package ru.telvolin.analytics.sdk;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

public final class FirstEventCallable implements Callable<CommonEvent> {
    public final RoomSQLiteQuery statement;
    public final CommonEventDao dao;

    public FirstEventCallable(CommonEventDao commonEventDao, RoomSQLiteQuery statement) {
        this.dao = commonEventDao;
        this.statement = statement;
    }

    @Override // java.util.concurrent.Callable
    public CommonEvent call() throws Exception {
        CommonEvent result = null;
        Cursor queryResult = DBUtil.query(this.dao.database, this.statement, false, null);
        try {
            // Column lookups come before the row check, so a query missing one of these columns
            // throws even when it returns no rows.
            int column_event = CursorUtil.getColumnIndexOrThrow(queryResult, "event");
            int column_id = CursorUtil.getColumnIndexOrThrow(queryResult, "id");
            int column_attemptNumber = CursorUtil.getColumnIndexOrThrow(queryResult, "attempt_number");
            int column_isSending = CursorUtil.getColumnIndexOrThrow(queryResult, "is_sending");
            if (queryResult.moveToFirst()) {
                // A NULL event column reaches deserialize as a null array rather than an empty
                // one.
                byte[] columnBlob = queryResult.isNull(column_event) ? null : queryResult.getBlob(column_event);
                InternalEvent internalEvent = EventSerializerKt.deserialize(columnBlob);
                long export_id = queryResult.getLong(column_id);
                long export_attemptNumber = queryResult.getLong(column_attemptNumber);
                // Any nonzero is_sending value, such as 1, reads as true; 0 reads as false.
                boolean isSending = queryResult.getInt(column_isSending) != 0;
                result = new CommonEvent(internalEvent, export_id, export_attemptNumber, isSending);
            }
            return result;
        } finally {
            // Closing the cursor and releasing the query in finally runs whether the row read
            // succeeds or throws, returning the query to Room's pool.
            queryResult.close();
            this.statement.release();
        }
    }
}
