/*
 * Room-backed storage for the ecommerce_events table, behind the ConfigStorage interface. Each
 * suspend method builds a RoomSQLiteQuery or a callable and runs it through
 * CoroutinesRoom.execute, where true runs the work inside a transaction. Rows carry an is_sending
 * flag: eventCountFlow and getEventsBatch see only rows with is_sending = 0. updateEventTimes and
 * markEventsSentBatch run MarkSendingCallable on the given ids, and the delete callables remove
 * rows by id, by entity or all at once.
 */
package ru.telvolin.analytics.sdk

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.util.query
import androidx.room.withTransaction
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase

internal class EcommerceEventDao(@JvmField val database: AnalyticsDatabase) :
    ConfigStorage {
    @JvmField val insertAdapter: EcommerceEventInsertAdapter = EcommerceEventInsertAdapter(this, database)

    @JvmField val deleteAdapter: EcommerceEventDeleteAdapter = EcommerceEventDeleteAdapter(database)

    @JvmField val updateAdapter: EcommerceEventUpdateAdapter = EcommerceEventUpdateAdapter(this, database)

    // Resets every in-flight row to unsent; rows with is_sending = 0 are untouched.
    @JvmField val clearAdapter: ResetSendingFlagQuery = ResetSendingFlagQuery(database)

    /**
     * Re-emits whenever ecommerce_events changes.
     */
    override val eventCountFlow: Flow<Int>
        get() {
        // Counts only rows whose is_sending is 0, so rows already in flight are left out.
        val _sql: String = "SELECT COUNT(*) FROM ecommerce_events WHERE is_sending = 0"
        // There are no bind arguments, hence 0, and this one statement is reused for every
        // re-query the flow makes.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        // false runs each query outside a transaction, and the table array tells Room which
        // table's changes trigger a new query.
        return CoroutinesRoom.createFlow(database, false, arrayOf<String>("ecommerce_events"),
                object : Callable<Int?> {
                    @Throws(java.lang.Exception::class)
                    public override fun call(): Int? {
                        val _cursor: Cursor = query(database, _statement, false, null)
                        try {
                            val _result: Int?
                            if (_cursor.moveToFirst()) {
                                val _tmp: Int?
                                if (_cursor.isNull(0)) {
                                    _tmp = null
                                } else {
                                    _tmp = _cursor.getInt(0)
                                }
                                _result = _tmp
                            } else {
                                _result = null
                            }
                            return _result
                        } finally {
                            // Closing in finally releases the cursor even when reading the value
                            // throws.
                            _cursor.close()
                        }
                    }

                    // The statement is released only when the callable is finalized, because the
                    // flow may run it many times.
                    protected fun finalize() {
                        _statement.release()
                    }
                }).map { it ?: 0 }
    }

    /**
     * Stores the event; an id of 0 receives a fresh autoincrement id.
     */
    override suspend fun updateEvent(event: EcommerceEventEntity) {
        // true runs the insert inside a transaction.
        CoroutinesRoom.execute(database, true, InsertAndReturnIdCallable(this, event))
    }

    /**
     * Reads the row with the smallest id without removing it, and returns null when the table is
     * empty.
     */
    override suspend fun getNextEvent(): EcommerceEventEntity? {
        val _statement: RoomSQLiteQuery =
            RoomSQLiteQuery.acquire("SELECT * FROM ecommerce_events WHERE id = (SELECT MIN(id) FROM ecommerce_events)", 0)
        return CoroutinesRoom.execute(database, false, createCancellationSignal(),
            QueryFirstEventCallable(this, _statement)) as EcommerceEventEntity?
    }

    /**
     * Takes the oldest event out of the table, in one transaction.
     */
    override suspend fun getEventCounts(): EcommerceEventEntity? =
        database.withTransaction { super.findNextEvent() }

    /**
     * Counts every row whatever its is_sending value, unlike eventCountFlow.
     */
    override suspend fun getFirstEvent(): Int {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM ecommerce_events", 0)
        // A null count is reported as 0.
        return CoroutinesRoom.execute(database, false, createCancellationSignal(),
            QueryIntCallable(this, _statement)) as Int? ?: 0
    }

    /** Deletes the sent events by id. */
    override suspend fun markEventsSent(eventIds: ArrayList<Long>) {
        CoroutinesRoom.execute(database, true, DeleteEventsByIdCallable(this, eventIds))
    }

    /**
     * Runs the same MarkSendingCallable as markEventsSentBatch on the given ids.
     */
    override suspend fun updateEventTimes(eventIds: ArrayList<Long>) {
        CoroutinesRoom.execute(database, true, MarkSendingCallable(this, eventIds))
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun getEventsBatch(batchSize: Int): List<EcommerceEventEntity> {
        // Oldest unsent rows come first, and LIMIT takes the one bound argument.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM ecommerce_events WHERE is_sending = 0 ORDER BY id ASC LIMIT ?", 1)
        // For example, a batchSize of 50 returns at most 50 rows with is_sending = 0, in ascending
        // id order.
        _statement.bindLong(1, batchSize.toLong())
        return CoroutinesRoom.execute(database, false, createCancellationSignal(),
            EventQueryCallable(this, _statement)) as List<EcommerceEventEntity>
    }

    override suspend fun markEventsSentBatch(eventIds: List<Long>) {
        // The list is copied into an ArrayList, the type updateEventTimes passes to the same
        // callable.
        CoroutinesRoom.execute(database, true, MarkSendingCallable(this, ArrayList(eventIds)))
    }

    /** Deletes the event. */
    override suspend fun saveEvent(event: EcommerceEventEntity) {
        // The single event is wrapped in a list for the multi-row delete callable.
        CoroutinesRoom.execute(database, true, DeleteMultipleCallable(this, arrayListOf(event)))
    }

    suspend fun clearEvents() {
        // Runs DeleteAllCallable inside a transaction.
        CoroutinesRoom.execute(database, true, DeleteAllCallable(this))
    }
}
