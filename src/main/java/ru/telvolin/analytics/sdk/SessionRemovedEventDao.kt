package ru.telvolin.analytics.sdk

import androidx.room.util.createCancellationSignal
import androidx.room.B_2
import androidx.room.f_2
import androidx.room.y_2
import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase

    internal class SessionRemovedEventDao(
        val __db: AnalyticsDatabase
    ): ActiveVariantsDao {
        val __insertAdapterOfSessionRemovedEntity: SessionWithRemovedEventInsertAdapter = SessionWithRemovedEventInsertAdapter(__db)
        val __deleteAdapterOfSessionRemovedEntity: SessionRemovedEventDeleteAdapter = SessionRemovedEventDeleteAdapter(__db)

        /**
         * Runs inside a write transaction on the database and returns the value produced by the
         * insert callable.
         */
        override suspend fun insertSession(sessionRemovedEntity: SessionRemovedEntity): Long = f_2.c(__db, true, InsertSessionRemovedCallable(this, sessionRemovedEntity))
    override suspend fun insertSessionCoroutine(removedEntity: SessionRemovedEntity): Any = f_2.c(__db, true, UpdateSessionRemovedCallable(this, removedEntity))


        /**
         * The batch goes through the interface's default implementation inside one transaction, so
         * a failure part way leaves no partial batch.
         */
        override suspend fun insertSessions(entities: ArrayList<SessionRemovedEntity>) = y_2.d(__db) { super.insertSessionsDelegate(entities) }

    override suspend fun getSessionEvents(sessionId: String, sessionEvent: Int): Any = y_2.d(__db) { super.getSessionEvents(sessionId, sessionEvent) }

    override suspend fun getRemovedSessionBySessionId(id: String?): Any {
        // The single placeholder is bound below; a null id is bound as SQL NULL, and "= NULL"
        // matches no row.
        val _usStmt = B_2.d("SELECT * FROM session_with_removed_event WHERE sessionId =?", 1)
        id?.let { _usStmt.J0(1, it) } ?:
        _usStmt.k1(1)
        // Read-only query; the callable owns the statement and maps rows to session info.
        return f_2.b(__db, false, createCancellationSignal(), SessionInfoCallable(this, _usStmt))
    }

    /**
     * Unfiltered read of the whole table; an empty table gives an empty list.
     */
    override suspend fun getAllRemovedSessions(): List<SessionEventRemovedInfo> {
        val _sql: String = "SELECT * FROM session_with_removed_event"
        val _usStmt = B_2.d(_sql, 0)
        return f_2.b(__db, false, createCancellationSignal(), SessionRemovedEventQueryCallable(this, _usStmt))
    }
}
