package ru.telvolin.analytics.sdk

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase

/**
 * Room implementation of [EventStorage2] over the common_events table, written out as Room
 * generates it: writes go through the table's adapters and callables inside a transaction, reads
 * through a bound RoomSQLiteQuery.
 */
internal class CommonEventDao(
    @JvmField val database: AnalyticsDatabase
) : EventStorage2 {
    @JvmField val insertAdapter: CommonEventInsertAdapter = CommonEventInsertAdapter(this, database)
    @JvmField val deletionOrUpdateAdapter: CommonEventDeleteAdapter = CommonEventDeleteAdapter(database)
    @JvmField val multipleDeletionOrUpdateAdapter: CommonEventUpdateAdapter = CommonEventUpdateAdapter(this, database)
    @JvmField val clearStatement: ResetSendingEventsQuery = ResetSendingEventsQuery(database)

    /** Events not being sent yet, oldest first, at most [limit]. */
    @Suppress("UNCHECKED_CAST")
    override suspend fun getEventsByLimit(limit: Int): List<CommonEvent> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM common_events WHERE is_sending = 0 ORDER BY id ASC LIMIT ?", 1)
        query.bindLong(1, limit.toLong())
        return CoroutinesRoom.execute(database, false, createCancellationSignal(), PendingEventsCallable(this, query))
            as List<CommonEvent>
    }

    override fun getEventCountFlow(): Flow<Int> {
        // Each re-run takes its own query, since the callable releases the one it is given.
        return CoroutinesRoom.createFlow(database, false, arrayOf("common_events"), Callable {
            FirstIntCallable(this, RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM common_events", 0)).call() ?: 0
        })
    }

    /** Marks every event as not sending (the emitter's clearAll at start), so none is left stuck in flight. */
    override suspend fun deleteEvents() {
        CoroutinesRoom.execute(database, true, ClearTableCallable(this))
    }

    /** Stores the event again with [index] as its attempt number. */
    override suspend fun updateEventTimeRange(event: CommonEvent, index: Int) {
        CoroutinesRoom.execute(database, true, EventHandleMultipleCallable(this, arrayListOf(event.copy(attemptNumber = index.toLong()))))
    }

    override suspend fun deleteEvent(event: CommonEvent) {
        CoroutinesRoom.execute(database, true, EventHandleCallable(this, event))
    }

    override suspend fun markEventSent(event: CommonEvent) {
        CoroutinesRoom.execute(database, true, MarkCommonEventsSendingCallable(this, arrayListOf(event.eventId)))
    }

    override suspend fun pollOldestEvent(): CommonEvent? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM common_events ORDER BY id ASC LIMIT 1", 0)
        return CoroutinesRoom.execute(database, false, createCancellationSignal(), FirstEventCallable(this, query))
    }

    override suspend fun getNextEvent(): CommonEvent? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM common_events WHERE is_sending = 0 ORDER BY id ASC LIMIT 1", 0)
        return CoroutinesRoom.execute(database, false, createCancellationSignal(), FirstEventCallable(this, query))
    }

    /** The number of stored events. */
    override suspend fun getMaxEventId(): Int {
        val query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM common_events", 0)
        return CoroutinesRoom.execute(database, false, createCancellationSignal(), FirstIntCallable(this, query)) ?: 0
    }

    override suspend fun updateEvents(ids: ArrayList<Long>) {
        CoroutinesRoom.execute(database, true, MarkCommonEventsSendingCallable(this, ids))
    }

    override suspend fun updateEventsStatus(ids: ArrayList<Long>) {
        CoroutinesRoom.execute(database, true, MarkCommonEventsSendingCallable(this, ids))
    }

    override suspend fun deleteEventsByIds(ids: ArrayList<Long>) {
        CoroutinesRoom.execute(database, true, DeleteCommonEventsCallable(this, ids))
    }

    /** Drops the [limit] oldest events. */
    override suspend fun deleteOldEvents(limit: Int) {
        CoroutinesRoom.execute(database, true) {
            val statement = database.compileStatement(
                "DELETE FROM common_events WHERE id IN (SELECT id FROM common_events ORDER BY id ASC LIMIT ?)"
            )
            try {
                statement.bindLong(1, limit.toLong())
                statement.executeUpdateDelete()
            } finally {
                statement.close()
            }
        }
    }

    override suspend fun insertAll(events: List<CommonEvent>) {
        CoroutinesRoom.execute(database, true) { database.runInTransaction { insertAdapter.insert(events) } }
    }
}
