/*
 * Stores, removes and looks up blocked request records in the blocked_requests table through
 * Room's coroutine helpers. Writes go through insert and delete adapters that the constructor
 * builds once, and each write runs in a transaction. A lookup builds a one-argument query and
 * hands it to RequestBlockCallable, which reads the first row and releases the query.
 */
package ru.telvolin.analytics.sdk;

import kotlin.coroutines.Continuation;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase;
import androidx.room.util.DBUtil;

public final class BlockedRequestDaoImpl implements KeyValueStore {
    public final BlockedRequestDeleteStatement deleteAdapter;
    public final RoomDatabase database;
    public final BlockedRequestInsertAdapter insertAdapter;

    public BlockedRequestDaoImpl(AnalyticsDatabase database) {
        this.database = database;
        insertAdapter = new BlockedRequestInsertAdapter(database);
        deleteAdapter = new BlockedRequestDeleteStatement(database);
    }

    @Override
    public final Object storeValue(BlockedRequest request, Continuation resultCallback) {
        // The true flag makes Room run the insert inside a transaction, and the result is
        // delivered through the continuation.
        return CoroutinesRoom.execute(database, true, new InsertBlockedRequestCallable(this, request), resultCallback);
    }

    @Override
    public final Object removeValue(String key, Continuation resultCallback) {
        return CoroutinesRoom.execute(database, true, new DeleteBlockedRequestCallable(this, key), resultCallback);
    }

    @Override
    public final Object loadValue(String key, Continuation resultCallback) {
        // Acquires a pooled query with one argument slot; RequestBlockCallable releases it after
        // reading.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM blocked_requests WHERE requestKey = ?", 1);
        // A null key binds SQL NULL, and since "= NULL" never matches, such a lookup finds no row.
        if (key == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, key);
        }
        // false means the read runs without a transaction; the cancellation signal lets Room abort
        // the query if the coroutine is cancelled.
        return CoroutinesRoom.execute(database, false, DBUtil.createCancellationSignal(), new RequestBlockCallable(this, query), resultCallback);
    }
}
