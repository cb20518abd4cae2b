package ru.telvolin.analytics.sdk

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.util.query
import androidx.room.SharedSQLiteStatement
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase

/**
 * Room-style DAO for the ecommerce_events table; every write runs on Room's transaction executor.
 */
internal class EcommerceEventDao(private val __db: AnalyticsDatabase) :
    ConfigStorage {
    private val __eventConverter: EventConverter = EventConverter()

    private val __insertAdapterOfEcommerceEventEntity: EntityInsertionAdapter<EcommerceEventEntity>

    private val __deleteAdapterOfEcommerceEventEntity: EntityDeletionOrUpdateAdapter<EcommerceEventEntity>

    private val __updateAdapterOfEcommerceEventEntity: EntityDeletionOrUpdateAdapter<EcommerceEventEntity>

    private val __preparedStmtOfClearEvents: SharedSQLiteStatement

    private val __preparedStmtOfDeleteOldEvents: SharedSQLiteStatement

    init {
        this.__insertAdapterOfEcommerceEventEntity =
            object : EntityInsertionAdapter<EcommerceEventEntity>(__db) {
                // nullif(?, 0) lets an entity with id 0 receive a fresh autoincrement id; OR
                // REPLACE overwrites a row with the same nonzero id.
                protected override fun createQuery(): String =
                    "INSERT OR REPLACE INTO `ecommerce_events` (`id`,`payload`,`event_time`,`attempt_number`,`max_attempts`,`is_sending`) VALUES (nullif(?, 0),?,?,?,?,?)"

                protected override fun bind(
                    statement: SupportSQLiteStatement,
                    entity: EcommerceEventEntity,
                ) {
                    statement.bindLong(1, entity.id)
                    val _tmp: String? = entity.payload
                    if (_tmp == null) {
                        statement.bindNull(2)
                    } else {
                        statement.bindString(2, _tmp)
                    }
                    statement.bindLong(3, entity.eventTime)
                    statement.bindLong(4, entity.attemptNumber.toLong())
                    statement.bindLong(5, entity.maxAttempts.toLong())
                    // SQLite has no boolean type, so is_sending is stored as 1 or 0.
                    val _tmp_1: Int = if (entity.isSending) 1 else 0
                    statement.bindLong(6, _tmp_1.toLong())
                }
            }
        this.__deleteAdapterOfEcommerceEventEntity =
            object : EntityDeletionOrUpdateAdapter<EcommerceEventEntity>(__db) {
                protected override fun createQuery(): String =
                    "DELETE FROM `ecommerce_events` WHERE `id` = ?"

                protected override fun bind(
                    statement: SupportSQLiteStatement,
                    entity: EcommerceEventEntity,
                ) {
                    statement.bindLong(1, entity.id)
                }
            }
        this.__updateAdapterOfEcommerceEventEntity =
            object : EntityDeletionOrUpdateAdapter<EcommerceEventEntity>(__db) {
                // The id is bound twice: once as the new value, once in the WHERE clause; OR ABORT
                // rolls back the statement on a constraint conflict.
                protected override fun createQuery(): String =
                    "UPDATE OR ABORT `ecommerce_events` SET `id` = ?,`payload` = ?,`event_time` = ?,`attempt_number` = ?,`max_attempts` = ?,`is_sending` = ? WHERE `id` = ?"

                protected override fun bind(
                    statement: SupportSQLiteStatement,
                    entity: EcommerceEventEntity,
                ) {
                    statement.bindLong(1, entity.id)
                    val _tmp: String? = entity.payload
                    if (_tmp == null) {
                        statement.bindNull(2)
                    } else {
                        statement.bindString(2, _tmp)
                    }
                    statement.bindLong(3, entity.eventTime)
                    statement.bindLong(4, entity.attemptNumber.toLong())
                    statement.bindLong(5, entity.maxAttempts.toLong())
                    val _tmp_1: Int = if (entity.isSending) 1 else 0
                    statement.bindLong(6, _tmp_1.toLong())
                    statement.bindLong(7, entity.id)
                }
            }
        this.__preparedStmtOfClearEvents =
            object : SharedSQLiteStatement(__db) {
                // Resets every in-flight row to unsent, whatever rows were passed elsewhere; rows
                // with is_sending = 0 are untouched.
                public override fun createQuery(): String =
                    "UPDATE ecommerce_events SET is_sending = 0 WHERE is_sending = 1"
            }
        this.__preparedStmtOfDeleteOldEvents =
            object : SharedSQLiteStatement(__db) {
                // Deletes the count lowest ids, which are the oldest inserts; a count of 0 deletes
                // nothing.
                public override fun createQuery(): String =
                    "DELETE FROM ecommerce_events WHERE id IN (    SELECT id FROM ecommerce_events     ORDER BY id ASC    LIMIT ? )"
            }
    }

    /**
     * Returns the row id, which is newly generated when event.id was 0.
     */
    public override suspend fun insertEvent(event: EcommerceEventEntity): Long =
        CoroutinesRoom.execute(__db, true,
            object : Callable<Long> {
                override fun call(): Long = handleInsert(event)
            })

    public override suspend fun deleteEvent(event: EcommerceEventEntity): Int =
        CoroutinesRoom.execute(__db, true,
            object : Callable<Int> {
                override fun call(): Int = handleDelete(event)
            })

    /**
     * All deletions share one transaction, so either all rows go or none do.
     */
    public override suspend fun deleteEvents(events: ArrayList<EcommerceEventEntity>) {
        CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
                override fun call(): Unit = handleDeleteMultiple(events)
            })
    }

    /**
     * Writes each entity's whole row as given; the isSending value must already be set on the
     * entities by the caller.
     */
    public override suspend fun markEventsSending(events: ArrayList<EcommerceEventEntity>) {
        CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
                override fun call(): Unit = handleMarkAsSending(events)
            })
    }

    /**
     * Runs the same full-row update as markEventsSending; only the entities' own isSending value
     * makes the difference.
     */
    public override suspend fun markEventsNotSending(events: ArrayList<EcommerceEventEntity>) {
        CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
                override fun call(): Unit = handleClearSendingFlags(events)
            })
    }

    /**
     * Despite the name, no rows are removed; only sending flags are cleared.
     */
    public override suspend fun clearEvents() {
        CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
                override fun call(): Unit = handleClearAllEvents()
            })
    }

    /**
     * Runs the interface's default body inside a suspend-aware transaction.
     */
    public override suspend fun updateEventAttempts(event: EcommerceEventEntity, attempts: Int) {
        __db.withTransaction { handleIncrementAttempts(event, attempts) }
    }

    public override suspend fun deleteOldEvents(count: Int) {
        __db.withTransaction { handleDeleteOldestEvents(count) }
    }

    public override suspend fun deleteAllEvents() {
        __db.withTransaction { handleClearAllEventsAndVacuum() }
    }

    public override suspend fun getUnsentEvents(count: Int): List<EcommerceEventEntity> {
        // Only rows not already being sent are returned, oldest id first, at most count rows.
        val _sql: String = "SELECT * FROM ecommerce_events WHERE is_sending = 0 ORDER BY id ASC LIMIT ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, count.toLong())
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal,
            object : Callable<List<EcommerceEventEntity>> {
                @Throws(java.lang.Exception::class)
                public override fun call(): List<EcommerceEventEntity> {
                    val _cursorIndexOfId: Int
                    val _cursorIndexOfPayload: Int
                    val _cursorIndexOfEventTime: Int
                    val _cursorIndexOfAttemptNumber: Int
                    val _cursorIndexOfMaxAttempts: Int
                    val _cursorIndexOfIsSending: Int
                    run {
                        val _cursor: Cursor = query(__db, _statement, false, null)
                        try {
                            // Fixed column positions depend on the table's column order matching
                            // the SELECT * output.
                            _cursorIndexOfId = 0
                            _cursorIndexOfPayload = 1
                            _cursorIndexOfEventTime = 2
                            _cursorIndexOfAttemptNumber = 3
                            _cursorIndexOfMaxAttempts = 4
                            _cursorIndexOfIsSending = 5
                            val _result: MutableList<EcommerceEventEntity> =
                                ArrayList<EcommerceEventEntity>(_cursor.count)
                            while (_cursor.moveToNext()) {
                                var _item: EcommerceEventEntity?
                                val _tmpId: Long = _cursor.getLong(_cursorIndexOfId)
                                val _tmpPayload: String?
                                if (_cursor.isNull(_cursorIndexOfPayload)) {
                                    _tmpPayload = null
                                } else {
                                    _tmpPayload = _cursor.getString(_cursorIndexOfPayload)
                                }
                                val _tmpEventTime: Long = _cursor.getLong(_cursorIndexOfEventTime)
                                val _tmpAttemptNumber: Int = _cursor.getInt(_cursorIndexOfAttemptNumber)
                                val _tmpMaxAttempts: Int = _cursor.getInt(_cursorIndexOfMaxAttempts)
                                val _tmpIsSending: Boolean
                                val _tmp: Int = _cursor.getInt(_cursorIndexOfIsSending)
                                // Any nonzero stored value reads back as true.
                                _tmpIsSending = (_tmp != 0)
                                _item =
                                    EcommerceEventEntity(_tmpId, _tmpPayload, _tmpEventTime,
                                            _tmpAttemptNumber, _tmpMaxAttempts, _tmpIsSending)
                                _result.add(_item)
                            }
                            return _result
                        } finally {
                            _cursor.close()
                        }
                    }
                }

                // The pooled query is released only when this callable is garbage collected.
                protected fun finalize() {
                    _statement.release()
                }
            })
    }

    /**
     * Re-emits whenever ecommerce_events changes; null is emitted only if the query returns no
     * row.
     */
    public override fun countUnsentEvents(): Flow<Int?> {
        val _sql: String = "SELECT COUNT(*) FROM ecommerce_events WHERE is_sending = 0"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        // Passing the table name is what makes invalidation re-run the count.
        return CoroutinesRoom.createFlow(__db, false, arrayOf<String>("ecommerce_events"),
                object : Callable<Int?> {
                    @Throws(java.lang.Exception::class)
                    public override fun call(): Int? {
                        val _cursor: Cursor = query(__db, _statement, false, null)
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
                            _cursor.close()
                        }
                    }

                    protected fun finalize() {
                        _statement.release()
                    }
                })
    }

    public override suspend fun countAllEvents(): Int {
        val _sql: String = "SELECT COUNT(*) FROM ecommerce_events"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal,
            object : Callable<Int> {
                @Throws(java.lang.Exception::class)
                public override fun call(): Int {
                    val _cursor: Cursor = query(__db, _statement, false, null)
                    try {
                        val _result: Int
                        if (_cursor.moveToFirst()) {
                            val _tmp: Int
                            if (_cursor.isNull(0)) {
                                // A null count is reported as 0, so this never returns null unlike
                                // countUnsentEvents.
                                _tmp = 0
                            } else {
                                _tmp = _cursor.getInt(0)
                            }
                            _result = _tmp
                        } else {
                            _result = 0
                        }
                        return _result
                    } finally {
                        _cursor.close()
                    }
                }

                protected fun finalize() {
                    _statement.release()
                }
            })
    }

    public override suspend fun getOldestEvent(): EcommerceEventEntity? {
        // Returns the lowest-id row, sending or not; null when the table is empty.
        val _sql: String =
            "SELECT * FROM ecommerce_events WHERE id = (SELECT MIN(id) FROM ecommerce_events)"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal,
            object : Callable<EcommerceEventEntity?> {
                @Throws(java.lang.Exception::class)
                public override fun call(): EcommerceEventEntity? {
                    val _cursorIndexOfId: Int
                    val _cursorIndexOfPayload: Int
                    val _cursorIndexOfEventTime: Int
                    val _cursorIndexOfAttemptNumber: Int
                    val _cursorIndexOfMaxAttempts: Int
                    val _cursorIndexOfIsSending: Int
                    run {
                        val _cursor: Cursor = query(__db, _statement, false, null)
                        try {
                            _cursorIndexOfId = 0
                            _cursorIndexOfPayload = 1
                            _cursorIndexOfEventTime = 2
                            _cursorIndexOfAttemptNumber = 3
                            _cursorIndexOfMaxAttempts = 4
                            _cursorIndexOfIsSending = 5
                            val _result: EcommerceEventEntity?
                            if (_cursor.moveToFirst()) {
                                val _tmpId: Long = _cursor.getLong(_cursorIndexOfId)
                                val _tmpPayload: String?
                                if (_cursor.isNull(_cursorIndexOfPayload)) {
                                    _tmpPayload = null
                                } else {
                                    _tmpPayload = _cursor.getString(_cursorIndexOfPayload)
                                }
                                val _tmpEventTime: Long = _cursor.getLong(_cursorIndexOfEventTime)
                                val _tmpAttemptNumber: Int = _cursor.getInt(_cursorIndexOfAttemptNumber)
                                val _tmpMaxAttempts: Int = _cursor.getInt(_cursorIndexOfMaxAttempts)
                                val _tmpIsSending: Boolean
                                val _tmp: Int = _cursor.getInt(_cursorIndexOfIsSending)
                                _tmpIsSending = (_tmp != 0)
                                _result =
                                        EcommerceEventEntity(_tmpId, _tmpPayload, _tmpEventTime,
                                                _tmpAttemptNumber, _tmpMaxAttempts, _tmpIsSending)
                            } else {
                                _result = null
                            }
                            return _result
                        } finally {
                            _cursor.close()
                        }
                    }
                }

                protected fun finalize() {
                    _statement.release()
                }
            })
    }

    private fun handleInsert(event: EcommerceEventEntity): Long {
        val _insertId: Long = this.__insertAdapterOfEcommerceEventEntity.insertAndReturnId(event)
        return _insertId
    }

    private fun handleDelete(event: EcommerceEventEntity): Int {
        var _total: Int = 0
        _total += this.__deleteAdapterOfEcommerceEventEntity.handle(event)
        return _total
    }

    /**
     * Nested inside Room's write transaction, so the inner begin/end joins the outer one.
     */
    private fun handleDeleteMultiple(events: ArrayList<EcommerceEventEntity>) {
        __db.beginTransaction()
        try {
            this.__deleteAdapterOfEcommerceEventEntity.handleMultiple(events)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    private fun handleMarkAsSending(events: ArrayList<EcommerceEventEntity>) {
        __db.beginTransaction()
        try {
            this.__updateAdapterOfEcommerceEventEntity.handleMultiple(events)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    private fun handleClearSendingFlags(events: ArrayList<EcommerceEventEntity>) {
        __db.beginTransaction()
        try {
            this.__updateAdapterOfEcommerceEventEntity.handleMultiple(events)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    private fun handleClearAllEvents(): Unit {
        // The shared statement is released in the outer finally even when the transaction throws.
        val _stmt: SupportSQLiteStatement = this.__preparedStmtOfClearEvents.acquire()
        try {
            __db.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        } finally {
            this.__preparedStmtOfClearEvents.release(_stmt)
        }
    }

    private suspend fun handleIncrementAttempts(
        event: EcommerceEventEntity,
        attempts: Int,
    ) {
        // Delegates to the interface default implementation explicitly.
        super<ConfigStorage>.updateEventAttempts(event, attempts)
    }

    private suspend fun handleDeleteOldestEvents(count: Int) {
        super<ConfigStorage>.deleteOldEvents(count)
    }

    /**
     * Calls the interface's own deleteAllEvents, not clearEvents, which only resets flags.
     */
    private suspend fun handleClearAllEventsAndVacuum() {
        super<ConfigStorage>.deleteAllEvents()
    }
}
