/*
 * Runs a prepared Room query and maps its first row to a SessionWithRemovedEcommerceEntity, or
 * returns null when there is no row; the dao supplies only its database.
 */
package ru.telvolin.analytics.sdk;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

public final class SessionWithRemovedEventLoader implements Callable<SessionWithRemovedEcommerceEntity> {
    public final RoomSQLiteQuery statement;
    public final FetchedConfigDaoImpl dao;

    public SessionWithRemovedEventLoader(FetchedConfigDaoImpl fetchedConfigDaoImpl, RoomSQLiteQuery statement) {
        this.dao = fetchedConfigDaoImpl;
        this.statement = statement;
    }

    @Override // java.util.concurrent.Callable
    public SessionWithRemovedEcommerceEntity call() throws Exception {
        String string = null;
        Cursor queryResult = DBUtil.query(this.dao.database, this.statement, false, null);
        try {
            SessionWithRemovedEcommerceEntity sessionWithRemovedEvent = null;
            // A missing sessionId, sessionIndex or countRemoved column throws here, before the row
            // check.
            int column_sessionId = CursorUtil.getColumnIndexOrThrow(queryResult, "sessionId");
            int column_sessionIndex = CursorUtil.getColumnIndexOrThrow(queryResult, "sessionIndex");
            int column_countRemoved = CursorUtil.getColumnIndexOrThrow(queryResult, "countRemoved");
            if (queryResult.moveToFirst()) {
                if (!queryResult.isNull(column_sessionId)) {
                    string = queryResult.getString(column_sessionId);
                }
                // sessionIndex and countRemoved are read with getInt, so a NULL in either yields
                // 0, while a NULL sessionId stays null.
                sessionWithRemovedEvent = new SessionWithRemovedEcommerceEntity(string, queryResult.getInt(column_sessionIndex), queryResult.getInt(column_countRemoved));
            }
            return sessionWithRemovedEvent;
        } finally {
            // Cursor close and query release run in finally, so the pooled query is returned even
            // when reading throws.
            queryResult.close();
            this.statement.release();
        }
    }
}
