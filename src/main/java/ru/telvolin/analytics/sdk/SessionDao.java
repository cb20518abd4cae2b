/*
 * Gives Room access to the session table. One load overload stores a SessionEntity in a write
 * transaction, and the other reads the session with the highest sessionIndex.
 */
package ru.telvolin.analytics.sdk;

import kotlin.coroutines.Continuation;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;

public final class SessionDao implements ConfigLoader {

    public final RoomDatabase database;
    public final SessionInsertAdapter insertAdapter;

    public SessionDao(AnalyticsDatabase analyticsDatabase) {
        this.database = analyticsDatabase;
        this.insertAdapter = new SessionInsertAdapter(analyticsDatabase);
        new DeleteAllSessionsQuery(analyticsDatabase);
    }

    @Override
    public final Object load(SessionEntity sessionEntity, Continuation continuation) {
        // The true flag makes Room run SessionInsertTask inside a transaction.
        return CoroutinesRoom.execute(this.database, true, new SessionInsertTask(this, sessionEntity), continuation);
    }

    @Override
    public final Object load(Continuation continuation) {
        // Zero bind arguments, since the SQL has no placeholders; descending order with LIMIT 1
        // yields the newest session row, or no row at all.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM session ORDER BY sessionIndex DESC LIMIT 1", 0);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        // The false flag reads outside a transaction; the signal lets cancelling the coroutine
        // cancel the running query.
        return CoroutinesRoom.execute(this.database, false, signal, new SessionQueryCallable2(this, query), continuation);
    }
}
