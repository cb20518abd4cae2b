package ru.telvolin.analytics.sdk

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase

/**
 * Room implementation of [FetchedConfigDao] over the session_with_removed_ecommerce table, written
 * out as Room generates it: each call runs one of the table's callables through CoroutinesRoom.
 */
internal class FetchedConfigDaoImpl(
    @JvmField val database: AnalyticsDatabase
) : FetchedConfigDao {
    @JvmField val insertAdapter: SessionRemovedInsertAdapter = SessionRemovedInsertAdapter(database)
    @JvmField val handler: SessionDeleteAdapter = SessionDeleteAdapter(database)

    /** Removes the row of this session (its count is used up). */
    override suspend fun saveSession(session: SessionWithRemovedEcommerceEntity) {
        CoroutinesRoom.execute(database, true, SessionHandleCallable(this, session))
    }

    override suspend fun replaceSession(session: SessionWithRemovedEcommerceEntity) {
        CoroutinesRoom.execute(database, true, InsertSessionCallable(this, session))
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun loadSessions(): List<SessionWithRemovedEcommerceEntity> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM session_with_removed_ecommerce", 0)
        return CoroutinesRoom.execute(database, false, createCancellationSignal(), SessionQueryCallable(this, query))
            as List<SessionWithRemovedEcommerceEntity>
    }

    override suspend fun getSession(sessionId: String): SessionWithRemovedEcommerceEntity? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM session_with_removed_ecommerce WHERE sessionId = ?", 1)
        query.bindString(1, sessionId)
        return CoroutinesRoom.execute(database, false, createCancellationSignal(), SessionWithRemovedEventLoader(this, query))
    }
}
