/*
 * Stores error events in the Room AnalyticsDatabase behind the ConfigHolder interface. Most writes
 * go through CoroutinesRoom.execute in a transaction, with one callable per operation; each
 * callable gets this DAO so it can use the adapters and statements held in its fields. Two
 * operations instead run a ConfigHolder.EventRepositoryHelper routine inside withTransaction, so
 * their steps commit or roll back together. Reads run outside a transaction with a cancellation
 * signal. observeEventCount queries again each time the error_events table changes.
 */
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
internal class EventDaoImpl(@JvmField internal val database: AnalyticsDatabase) : ConfigHolder {

    @JvmField internal val insertAdapter = ErrorEventInsertAdapter(this, database)

    @JvmField internal val updateAdapter = ErrorEventUpdateAdapter(this, database)

    @JvmField internal val clearStatement = ErrorEventsResetQuery(database)

    @JvmField internal val deleteStatement = OldestErrorEventDeleteQuery(database)

    /**
     * The created instance is not kept anywhere, so nothing in this class can reach it afterwards.
     */
    init {
        AllErrorEventsDeleteQuery(database)
    }

    override suspend fun markEventSent(entity: ErrorEventEntity): Long =
        CoroutinesRoom.execute(database, true, SessionRecordInsertCallable(this, entity)) as Long

    override suspend fun storeEvents(ids: ArrayList<ErrorEventEntity>) {
        CoroutinesRoom.execute(database, true, BulkInsertCallable(this, ids))
    }

    override suspend fun removeEventsByIds(entities: ArrayList<Long>) {
        CoroutinesRoom.execute(database, true, MarkErrorEventsSendingCallable(this, entities))
    }

    override suspend fun storeEventTimestamps(entities: ArrayList<ErrorEventEntity>) {
        // Only each entity's eventId is passed on, copied into a new ArrayList; entities with ids
        // 3 and 7 become [3, 7].
        CoroutinesRoom.execute(database, true, DeleteErrorEventsCallable(this, ArrayList(entities.map { it.eventId })))
    }

    override suspend fun loadEventDelay(): List<ErrorEventEntity> =
        database.withTransaction { ConfigHolder.EventRepositoryHelper.loadAndMarkEvents(this) }

    override suspend fun computeRetryDelay(event: ErrorEventEntity, newCount: Int): Long =
        database.withTransaction { ConfigHolder.EventRepositoryHelper.resendEvent(this, event, newCount) }

    override suspend fun loadRetryPolicy() { CoroutinesRoom.execute(database, true, DeleteRetriesCallable(this)) }

    override suspend fun prepareBatch() { CoroutinesRoom.execute(database, true, ClearAllCallable(this)) }

    override suspend fun loadEventsForSend(): List<ErrorEventEntity> {
        // Returns rows with is_sending = 0, lowest id first; the query has no bind arguments,
        // hence the count 0.
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM error_events WHERE is_sending = 0 ORDER BY id ASC", 0)
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        return CoroutinesRoom.execute(database, false, _cancellationSignal, EventsListCallable(this, _statement))
    }

    override suspend fun loadPendingEvents(): Int {
        val _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM error_events", 0)
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        // If the callable yields null, the elvis operator turns the result into 0.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, ScalarIntQueryCallable(this, _statement)) as Int? ?: 0
    }

    override fun observeEventCount(): Flow<Int?> {
        val _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM error_events WHERE is_sending = 0", 0)
        // Room runs the callable again and emits after each invalidation of error_events; the
        // count leaves out rows marked as sending.
        return CoroutinesRoom.createFlow(database, false, arrayOf("error_events"), object : Callable<Int?> {
            override fun call(): Int? {
                val cursor = query(database, _statement, false, null)
                try {
                    // Emits null when the cursor has no row or the count column is null, and emits
                    // the count otherwise.
                    return if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getInt(0) else null
                } finally {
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
