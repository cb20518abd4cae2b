package ru.telvolin.analytics.sdk

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.util.query
import androidx.room.withTransaction
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase

/**
 * DAO for [ErrorEventEntity].
 */
internal class EventDaoImpl(internal val database: AnalyticsDatabase) : ConfigHolder {

    internal val converters = ErrorEventConverters()

    internal val insertionAdapter = ErrorEventInsertAdapter(this, database)

    internal val updateAdapter = ErrorEventUpdateAdapter(this, database)

    internal val clearStatement = ErrorEventsResetQuery(database)

    internal val deleteStatement = OldestErrorEventDeleteQuery(database)

    /**
     * The query object is built for its side effect only; the reference is not kept.
     */
    init {
        ErrorEventsSharedQuery(database)
    }

    override suspend fun insertEvents(entity: ErrorEventEntity): Long =
        CoroutinesRoom.execute(database, true, SessionRecordInsertCallable(this, entity))

    override suspend fun deleteEventsByIds(ids: List<ErrorEventEntity>) =
        CoroutinesRoom.execute(database, true, BulkInsertCallable(this, ids))

    override suspend fun deleteErrorEvents(entities: List<ErrorEventEntity>) =
        CoroutinesRoom.execute(database, true, MarkErrorEventsSendingCallable(this, entities))

    override suspend fun markErrorEventsSent(entities: List<ErrorEventEntity>) =
        CoroutinesRoom.execute(database, true, DeleteErrorEventsCallable(this, entities))

    /**
     * Runs the interface's default steps inside one transaction so they commit or roll back
     * together.
     */
    override suspend fun deleteAllInTransaction() =
        database.withTransaction { super.deleteAllInTransaction() }

    override suspend fun markEventsSentDefault(event: ErrorEventEntity, newCount: Int) =
        database.withTransaction { super.markEventsSentDefault(event, newCount) }

    override suspend fun loadPendingEvents() = CoroutinesRoom.execute(database, true, DeleteRetriesCallable(this))

    override suspend fun loadEvents() = CoroutinesRoom.execute(database, true, ClearAllCallable(this))

    override suspend fun getUnsentErrorEvents(): List<ErrorEventEntity> {
        // Only rows not flagged as sending, oldest id first, so events go out in insertion order.
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM error_events WHERE is_sending = 0 ORDER BY id ASC", 0)
        // Lets Room cancel the read when the calling coroutine is cancelled.
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        // Read-only query, so it runs outside a transaction (second argument false).
        return CoroutinesRoom.execute(database, false, _cancellationSignal, EventsListCallable(this, _statement))
    }

    override suspend fun countErrorEvents(): Int? {
        // COUNT always yields one row; the callable maps it to Int or null.
        val _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM error_events", 0)
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        return CoroutinesRoom.execute(database, false, _cancellationSignal, ScalarIntQueryCallable(this, _statement))
    }

    /**
     * Emits a fresh unsent count whenever the error_events table changes.
     */
    override fun observeUnsentCount(): Flow<Int?> {
        val _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM error_events WHERE is_sending = 0", 0)
        return CoroutinesRoom.createFlow(database, false, arrayOf("error_events"), object : Callable<Int?> {
            override fun call(): Int? {
                val cursor = query(database, _statement, false, null)
                try {
                    // Returns null when there is no row or the value is SQL NULL, never zero by
                    // default.
                    return if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getInt(0) else null
                } finally {
                    // Closed on every emission so cursors do not leak between table invalidations.
                    cursor.close()
                }
            }

            // The statement is shared by every emission, so it is released only with the callable.
            protected fun finalize() {
                _statement.release()
            }
        })
    }
}
