/*
 * Runs a prepared Room query on the FetchedConfigDaoImpl's database and maps each row to a
 * SessionWithRemovedEcommerceEntity built from the sessionId, sessionIndex and countRemoved
 * columns.
 */
package ru.telvolin.analytics.sdk;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

public final class SessionQueryCallable implements Callable {
    public final FetchedConfigDaoImpl owner;
    public final RoomSQLiteQuery query;

    public SessionQueryCallable(FetchedConfigDaoImpl sessionIndexDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.owner = sessionIndexDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final Object call() throws Exception {
        FetchedConfigDaoImpl sessionIndexDaoImpl = this.owner;
        RoomSQLiteQuery roomSQLiteQuery = this.query;
        Cursor cursorC = DBUtil.query(sessionIndexDaoImpl.database, roomSQLiteQuery, false, null);
        try {
            int iE = CursorUtil.getColumnIndexOrThrow(cursorC, "sessionId");
            int iE2 = CursorUtil.getColumnIndexOrThrow(cursorC, "sessionIndex");
            int iE3 = CursorUtil.getColumnIndexOrThrow(cursorC, "countRemoved");
            // The list is presized to the cursor's row count, so filling it needs no regrowth.
            ArrayList arrayList = new ArrayList(cursorC.getCount());
            while (cursorC.moveToNext()) {
                // Only sessionId is checked for null. sessionIndex and countRemoved are read with
                // getInt, so a NULL in either column comes back as 0.
                arrayList.add(new SessionWithRemovedEcommerceEntity(cursorC.isNull(iE) ? null : cursorC.getString(iE), cursorC.getInt(iE2), cursorC.getInt(iE3)));
            }
            return arrayList;
        } finally {
            // Closing the cursor and releasing the query in finally runs even if a column lookup
            // throws, so neither is left open.
            cursorC.close();
            roomSQLiteQuery.release();
        }
    }
}
