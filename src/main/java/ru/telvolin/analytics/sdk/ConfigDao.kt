/*
 * Room DAO for the config and variant tables, holding the statement adapters that the helper
 * callables use. Every write passes a helper callable built with this DAO to
 * CoroutinesRoom.execute with the in-transaction flag set. One-shot reads run outside a
 * transaction with a cancellation signal. The observe methods return Flows that run their query
 * again whenever the named table changes. Three composite operations wrap the interface's default
 * bodies in withTransaction, so their separate writes commit or roll back together.
 */
package ru.telvolin.analytics.sdk

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.EntityUpsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.withTransaction
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase

internal class ConfigDao(
    database: AnalyticsDatabase,
) : AnalyticsDao {

    val converters = AnalyticsPlaceholder()

    /**
     * Kept as a public field because the helper callables are handed this DAO and reach the
     * database and the adapters below through it.
     */
    @JvmField val database: RoomDatabase = database

    @JvmField val eventInsertAdapter = FetchedConfigInsertAdapter(database)
    @JvmField val deviceInsertAdapter = ActiveConfigInsertAdapter(database)
    @JvmField val batchInsertAdapter = DefaultConfigInsertAdapter(database)

    /**
     * These two adapters also receive the DAO itself, so they can read its other fields.
     */
    @JvmField val experimentInsertAdapter = FetchedVariantInsertAdapter(this, database)
    @JvmField val activeVariantInserter = ActiveVariantInsertAdapter(this, database)

    @JvmField val activeConfigDeleter = FetchedConfigDeleteQuery(database)
    @JvmField val fetchedConfigDeleter = ActiveConfigClearStatement(database)
    @JvmField val internalMetaDeleter = DefaultConfigClearStatement(database)
    @JvmField val internalMetaInserter: EntityUpsertionAdapter<FlowKeyValue2>

    @JvmField val activeVariantDeleter = FetchedVariantsClearStatement(database)
    @JvmField val fetchedVariantDeleter = ActiveVariantsClearStatement(database)

    init {
        MetaDataUpdateStatement(database)
        // Room's upsertion adapter first tries the insert adapter and falls back to the update
        // adapter when the row already exists. The casts are unchecked, so both adapters must
        // really be typed for FlowKeyValue2.
        internalMetaInserter = EntityUpsertionAdapter<FlowKeyValue2>(
            InternalMetaDataInsertAdapter(database) as EntityInsertionAdapter<FlowKeyValue2>,
            UpdateInternalMetaDataAdapter(database) as EntityDeletionOrUpdateAdapter<FlowKeyValue2>
        )
    }

    /**
     * The true argument makes Room run the task inside a transaction, so a partial batch is not
     * committed.
     */
    override suspend fun storePages(list: List<FlowParam>) {
        CoroutinesRoom.execute(database, true, EventBatchInsertTask(this, list))
    }

    override suspend fun removeAllPages() {
        val callable = ClearSessionsCallable(this)
        CoroutinesRoom.execute(database, true, callable)
    }

    override suspend fun replacePages(list: List<FlowKeyValue>) {
        CoroutinesRoom.execute(database, true, EventBatchInsertCallable(this, list))
    }


    /**
     * The Flow emits the current default_config rows for flowId, and again each time that table is
     * invalidated.
     */
    override fun observeStoredPages(
        flowId: String
    ): Flow<List<FlowKeyValue>> {

        val statement = RoomSQLiteQuery.acquire(
            "SELECT * FROM default_config WHERE flowId = ?",
            1
        )
        if (flowId == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, flowId)
        }

        return CoroutinesRoom.createFlow(
            database,
            false,
            arrayOf("default_config"),
            object : Callable<List<FlowKeyValue>> {
                override fun call(): List<FlowKeyValue> {
                    // No copy of the cursor and no cancellation signal, because Room's Flow
                    // machinery already runs this off the main thread and cancels it with the
                    // collector.
                    val cursor: Cursor = query(database, statement, false, null)
                    try {
                        val columnIndexOrThrow: Int = getColumnIndexOrThrow(cursor, "flowId")
                        val columnIndexOrThrow2: Int = getColumnIndexOrThrow(cursor, "key")
                        val columnIndexOrThrow3: Int = getColumnIndexOrThrow(cursor, "value")
                        // Sizing the list to the row count avoids regrowing the list while rows
                        // are read.
                        val arrayList = ArrayList<FlowKeyValue>(cursor.count)
                        while (cursor.moveToNext()) {
                            arrayList.add(
                                FlowKeyValue(
                                    cursor.getString(
                                        columnIndexOrThrow
                                    ),
                                    cursor.getString(
                                        columnIndexOrThrow2
                                    ),
                                    cursor.getString(
                                        columnIndexOrThrow3
                                    )
                                )
                            )
                        }
                        return arrayList
                    } finally {
                        cursor.close()
                    }
                }

                // The statement is released only when the callable is collected, not in call. The
                // Flow may run call many times with the same bound statement, and releasing it
                // back to the pool after the first run would hand out a reused query.
                fun finalize() {
                    statement.release()
                }
            })
    }


    override suspend fun insertPage(variants: FlowVariants) {
        val callable = InsertEntityCallable(this, variants)
        CoroutinesRoom.execute(database, true, callable)
    }

    /**
     * Reads at most one fetched_variants row for flowId. The query runs outside a transaction, and
     * the signal lets Room abort it if the calling coroutine is cancelled.
     */
    override suspend fun savePage(flowId: String): ExperimentFlow? {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM fetched_variants WHERE flowId = ? LIMIT 1", 1)
        if (flowId == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, flowId)
        }
        val callable = FlowVariantsQuery(this, statement)

        val signal = createCancellationSignal()
        return CoroutinesRoom.execute(database, false, signal, callable)
    }

    /**
     * Each emission lists every active_config row for flowId, and a new one follows every change
     * to that table.
     */
    override fun observeModels(flowId: String): Flow<List<ActiveConfig>> {
        val _statement = RoomSQLiteQuery.acquire(
            "SELECT * FROM active_config WHERE flowId = ?",
            1
        )
        if (flowId == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, flowId)
        }

        return CoroutinesRoom.createFlow(
            database,
            false,
            arrayOf("active_config"),
            object : Callable<List<ActiveConfig>> {
                override fun call(): List<ActiveConfig> {
                    val _cursor: Cursor = query(
                        database, _statement,
                        false, null
                    )
                    try {
                        val _cursorIndexOfFlowId: Int = getColumnIndexOrThrow(_cursor, "flowId")
                        val _cursorIndexOfKey: Int = getColumnIndexOrThrow(_cursor, "key")
                        val _cursorIndexOfValue: Int = getColumnIndexOrThrow(_cursor, "value")
                        val _result: MutableList<ActiveConfig> = ArrayList<ActiveConfig>(
                            _cursor.getCount()
                        )
                        while (_cursor.moveToNext()) {
                            val _item: ActiveConfig
                            val _tmpFlowId: String?
                            _tmpFlowId = if (_cursor.isNull(_cursorIndexOfFlowId)) {
                                null
                            } else {
                                _cursor.getString(_cursorIndexOfFlowId)
                            }
                            val _tmpKey: String?
                            _tmpKey = if (_cursor.isNull(_cursorIndexOfKey)) {
                                null
                            } else {
                                _cursor.getString(_cursorIndexOfKey)
                            }
                            val _tmpValue: String?
                            _tmpValue = if (_cursor.isNull(_cursorIndexOfValue)) {
                                null
                            } else {
                                _cursor.getString(_cursorIndexOfValue)
                            }
                            // Any NULL column makes the !! throw NullPointerException, which fails
                            // the Flow rather than skipping the row.
                            _item = ActiveConfig(_tmpFlowId!!, _tmpKey!!, _tmpValue!!)
                            _result.add(_item)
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

    /**
     * The list is written through DeviceInsertCallable inside one transaction.
     */
    override suspend fun deletePages(list: List<ActiveConfig>) {
        val callable = DeviceInsertCallable(this, list)

        CoroutinesRoom.execute(database, true, callable)
    }

    override suspend fun savePageRow(flow: ExperimentFlow) {
        val callable = ConfigInsertCallable(this, flow)

        CoroutinesRoom.execute(database, true, callable)
    }

    /**
     * The callable's result comes back untyped and is cast to List<FlowParam>. The cast checks
     * only the outer type, not the element type.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun deletePage(flowId: String): List<FlowParam> {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM fetched_config WHERE flowId = ?", 1)
        if (flowId == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, flowId)
        }
        val callable = FlowQueryCallable(this, statement)

        val signal = createCancellationSignal()
        return CoroutinesRoom.execute(
            database,
            false,
            signal,
            callable
        ) as List<FlowParam>
    }

    // Runs the interface's default implementation inside one transaction.
    override suspend fun processPages(meta: FlowKeyValue2, configs: List<FlowParam>, flow: ExperimentFlow) =
        database.withTransaction { super.processPages(meta, configs, flow) }

    // Runs the interface's default implementation inside one transaction.
    override suspend fun clearAllPages(configs: List<FlowKeyValue>) =
        database.withTransaction { super.clearAllPages(configs) }

    // Runs the interface's default implementation inside one transaction.
    override suspend fun processPage(flowId: String, meta: FlowKeyValue2) =
        database.withTransaction { super.processPage(flowId, meta) }

    /**
     * This no-argument overload is separate from the three-argument processPages, and runs its own
     * single callable in a transaction.
     */
    override suspend fun processPages() {
        CoroutinesRoom.execute(database, true, ClearConfigCallable(this))
    }

    override suspend fun clearPages() {
        CoroutinesRoom.execute(database, true, ClearLogsCallable(this))
    }

    override suspend fun flushPages() {
        CoroutinesRoom.execute(database, true, ClearEventsCallable(this))
    }

    override suspend fun loadAllPages() {
        CoroutinesRoom.execute(database, true, ClearPreferencesCallable(this))
    }

    /**
     * The given meta row goes to RemoveSessionCallable, which runs inside a transaction.
     */
    override suspend fun requestSync(meta: FlowKeyValue2) {
        CoroutinesRoom.execute(database, true, RemoveSessionCallable(this, meta))
    }

    /**
     * Looks up one internal_meta_data row by flowId and key, and returns null when nothing
     * matches. The key is always bound as a string.
     */
    override suspend fun fetchPageDetails(flowId: String, key: String): FlowKeyValue2? {
        val statement = RoomSQLiteQuery.acquire(
            "SELECT * FROM internal_meta_data WHERE flowId = ? AND `key` = ?",
            2
        )
        if (flowId == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, flowId)
        }
        statement.bindString(2, key)

        val signal = createCancellationSignal()
        return CoroutinesRoom.execute(
            database,
            false,
            signal,
            object : Callable<FlowKeyValue2?> {
                override fun call(): FlowKeyValue2? {
                    var result: FlowKeyValue2? = null
                    val cursor: Cursor = query(database, statement, false, null)
                    try {
                        val flowIdIndex: Int = getColumnIndexOrThrow(cursor, "flowId")
                        val keyIndex: Int = getColumnIndexOrThrow(cursor, "key")
                        val valueIndex: Int = getColumnIndexOrThrow(cursor, "value")
                        // Only the first matching row is read, even if several rows share the same
                        // flowId and key.
                        if (cursor.moveToFirst()) {
                            result = FlowKeyValue2(
                                (if (cursor.isNull(flowIdIndex)) null else cursor.getString(flowIdIndex))!!,
                                (if (cursor.isNull(keyIndex)) null else cursor.getString(keyIndex))!!,
                                (if (cursor.isNull(valueIndex)) null else cursor.getString(valueIndex))!!
                            )
                        }
                    } finally {
                        cursor.close()
                        // This is a one-shot query, so the statement goes back to the pool in
                        // finally. The observing Flows instead wait for finalize.
                        statement.release()
                    }
                    return result
                }
            })
    }

    /**
     * Because of LIMIT 1, each emitted list holds zero or one FlowVariants.
     */
    override fun observePages(flowId: String): Flow<List<FlowVariants>> {
        val statement = RoomSQLiteQuery.acquire(
            "SELECT * FROM active_variants WHERE flowId = ? LIMIT 1",
            1
        )
        if (flowId == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, flowId)
        }

        return CoroutinesRoom.createFlow(
            database,
            false,
            arrayOf("active_variants"),
            object : Callable<List<FlowVariants>> {
                override fun call(): List<FlowVariants> {
                    val cursor: Cursor = query(database, statement, false, null)
                    try {
                        val flowIdIndex: Int = getColumnIndexOrThrow(cursor, "flowId")
                        val variantsIndex: Int = getColumnIndexOrThrow(cursor, "variants")
                        val arrayList = ArrayList<FlowVariants>(cursor.count)
                        while (cursor.moveToNext()) {
                            val tmpFlowId = if (cursor.isNull(flowIdIndex)) null else cursor.getString(flowIdIndex)
                            // A NULL variants value throws at the !! below. For "12,5" the split
                            // gives [12, 5]. An empty string splits into one empty element, and
                            // toLong then throws NumberFormatException.
                            val tmpVariants = if (cursor.isNull(variantsIndex)) null else cursor.getString(variantsIndex)
                            // Variants are stored as a comma-separated list of ids.
                            val variants = tmpVariants!!.split(",").map { it.toLong() }
                            arrayList.add(FlowVariants(tmpFlowId!!, variants))
                        }
                        return arrayList
                    } finally {
                        cursor.close()
                    }
                }

                // The statement is released on collection for the same reason as in
                // observeStoredPages: call may run again for each table change.
                fun finalize() {
                    statement.release()
                }
            })
    }
}
