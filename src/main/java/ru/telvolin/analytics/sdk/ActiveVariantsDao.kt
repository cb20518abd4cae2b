/*
 * Room DAO over the session_with_removed_event table, which keeps one removal count per sessionId.
 * The annotated methods give insert-or-replace, update, single and full loads, and a full wipe.
 * The two default methods build on these. Each one loads the current row for a sessionId first and
 * then decides what to save. Both are suspend functions and call only the DAO's own methods.
 */
package ru.telvolin.analytics.sdk

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
internal interface ActiveVariantsDao {

    /**
     * With REPLACE, saving an entity whose key already exists overwrites the stored row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveSession(session: SessionWithRemovedEventEntity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateSession(session: SessionWithRemovedEventEntity)

    @Query("SELECT * FROM session_with_removed_event WHERE sessionId = :sessionId")
    suspend fun loadSession(sessionId: String): SessionWithRemovedEventEntity?

    @Query("SELECT * FROM session_with_removed_event")
    suspend fun getAllRemovedSessions(): List<SessionWithRemovedEventEntity>

    /**
     * Removes every row with no condition.
     */
    @Query("DELETE FROM session_with_removed_event")
    suspend fun clearSessions()

    // Adds the count to the stored entry, or stores a new entry if none exists
    suspend fun incrementSessionCount(
        sessionId: String,
        sessionIndex: Int,
    ) {
        val stored = loadSession(sessionId)
        val newEntity = if (stored != null) {
            stored.copy(countRemoved = stored.countRemoved + sessionIndex)
        } else {
            SessionWithRemovedEventEntity(
                sessionId = sessionId,
                sessionIndex = sessionIndex,
                countRemoved = 2,
            )
        }
        saveSession(newEntity)
    }

    // Subtracts the given counts from the stored entries
    suspend fun mergeSessions(
        sessions: List<SessionWithRemovedEventEntity>,
    ) {
        // Sessions with no stored row are skipped, so merging never creates entries. Sessions are
        // handled one at a time in list order.
        sessions.forEach { session ->
            val stored = loadSession(session.sessionId)
            if (stored != null) {
                val newCount = stored.countRemoved - session.countRemoved
                if (newCount <= 0) {
                    updateSession(stored)
                } else {
                    val newEntity = SessionWithRemovedEventEntity(
                        sessionId = stored.sessionId,
                        sessionIndex = stored.sessionIndex,
                        countRemoved = newCount,
                    )
                    saveSession(newEntity)
                }
            }
        }
    }

}
