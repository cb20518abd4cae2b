/*
 * Room DAO for the session_with_removed_event table. Writes go through callables that
 * CoroutinesRoom runs in a transaction, and reads acquire a RoomSQLiteQuery and run it with a
 * cancellation signal. The callables receive this instance, and the insert and delete adapters it
 * exposes are built once on the same database.
 */
package ru.telvolin.analytics.sdk

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.withTransaction
import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase

    internal class SessionRemovedEventDao(
        @JvmField val database: AnalyticsDatabase
    ): ActiveVariantsDao {
        @JvmField val insertAdapter: SessionWithRemovedEventInsertAdapter = SessionWithRemovedEventInsertAdapter(database)
        @JvmField val deleteAdapter: SessionRemovedEventDeleteAdapter = SessionRemovedEventDeleteAdapter(database)

        /**
         * The true flag makes Room run the callable inside a transaction.
         */
        override suspend fun saveSession(session: SessionWithRemovedEventEntity) { CoroutinesRoom.execute(database, true, InsertSessionRemovedCallable(this, session)) }
    override suspend fun updateSession(session: SessionWithRemovedEventEntity) { CoroutinesRoom.execute(database, true, UpdateSessionRemovedCallable(this, session)) }


        /**
         * withTransaction wraps the interface's default implementation so all its steps commit or
         * roll back together.
         */
        override suspend fun mergeSessions(sessions: List<SessionWithRemovedEventEntity>) = database.withTransaction { super.mergeSessions(sessions) }

    override suspend fun incrementSessionCount(sessionId: String, sessionIndex: Int) = database.withTransaction { super.incrementSessionCount(sessionId, sessionIndex) }

    override suspend fun loadSession(sessionId: String): SessionWithRemovedEventEntity? {
        // The second argument is the placeholder count; bindString fills the single '?', indexed
        // from 1.
        val _usStmt = RoomSQLiteQuery.acquire("SELECT * FROM session_with_removed_event WHERE sessionId =?", 1)
        _usStmt.bindString(1, sessionId)
        // Reads run outside a transaction; the cancellation signal lets the query stop if the
        // coroutine is cancelled.
        return CoroutinesRoom.execute(database, false, createCancellationSignal(), SessionInfoCallable(this, _usStmt)) as SessionWithRemovedEventEntity?
    }

    override suspend fun getAllRemovedSessions(): List<SessionWithRemovedEventEntity> {
        val _sql: String = "SELECT * FROM session_with_removed_event"
        val _usStmt = RoomSQLiteQuery.acquire(_sql, 0)
        @Suppress("UNCHECKED_CAST")
        return CoroutinesRoom.execute(database, false, createCancellationSignal(), SessionRemovedEventQueryCallable(this, _usStmt)) as List<SessionWithRemovedEventEntity>
    }

    override suspend fun clearSessions() {
        // Deletes every row in a write transaction; use closes the compiled statement afterwards.
        CoroutinesRoom.execute(database, true) {
            database.compileStatement("DELETE FROM session_with_removed_event").use { it.executeUpdateDelete() }
        }
    }
}
