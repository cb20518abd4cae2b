/*
 * Runs a prepared Room query against the ConfigDao's database and maps each row into a FlowParam
 * built from the flowId, key and value columns.
 */
package ru.telvolin.analytics.sdk;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

public final class FlowQueryCallable implements Callable {
    public final ConfigDao owner;
    public final RoomSQLiteQuery query;

    public FlowQueryCallable(ConfigDao configDao, RoomSQLiteQuery roomSQLiteQuery) {
        this.owner = configDao;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final Object call() throws Exception {
        // The arguments false and null mean the cursor is not copied and no cancellation signal is
        // used.
        Cursor cursorC = DBUtil.query(this.owner.database, this.query, false, null);
        try {
            // Column indexes are looked up by name once, before the loop. A missing column throws
            // IllegalArgumentException rather than letting the loop read the wrong data.
            int iE = CursorUtil.getColumnIndexOrThrow(cursorC, "flowId");
            int iE2 = CursorUtil.getColumnIndexOrThrow(cursorC, "key");
            int iE3 = CursorUtil.getColumnIndexOrThrow(cursorC, "value");
            ArrayList arrayList = new ArrayList(cursorC.getCount());
            while (cursorC.moveToNext()) {
                // Each column is checked with isNull first, so SQL NULL becomes a Java null.
                arrayList.add(new FlowParam(cursorC.isNull(iE) ? null : cursorC.getString(iE), cursorC.isNull(iE2) ? null : cursorC.getString(iE2), cursorC.isNull(iE3) ? null : cursorC.getString(iE3)));
            }
            return arrayList;
        } finally {
            // The cursor is closed and the query released back to Room even when mapping throws.
            cursorC.close();
            this.query.release();
        }
    }
}
