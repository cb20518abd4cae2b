package ru.telvolin.analytics.sdk

internal interface FetchedConfigDao {
    suspend fun saveSession(session: SessionWithRemovedEcommerceEntity)

    /**
     * Adds [deltaRequests] to the stored count of the session,
     * creating the session when it is not stored yet.
     */
    suspend fun updateSessionCount(sessionId: String, deltaRequests: Int) {
        val sessionEntity = getSession(sessionId)
        if (sessionEntity != null) {
            // A negative delta lowers the stored count. The session index is kept.
            val countToSend = sessionEntity.countRemoved + deltaRequests
            replaceSession(SessionWithRemovedEcommerceEntity(sessionEntity.sessionId, sessionEntity.sessionIndex, countToSend))

        } else replaceSession(SessionWithRemovedEcommerceEntity(sessionId = sessionId, countRemoved = deltaRequests))

    }

    suspend fun replaceSession(session: SessionWithRemovedEcommerceEntity)
    suspend fun loadSessions(): List<SessionWithRemovedEcommerceEntity>
    suspend fun getSession(sessionId: String): SessionWithRemovedEcommerceEntity?

    // Subtracts the given counts from the stored sessions; a session left with no count goes to saveSession
    suspend fun uploadSessions(sessions: List<SessionWithRemovedEcommerceEntity>) {
        // Sessions that are not stored are skipped. For a stored session, e.g. stored 5 and sent
        // 3, the entity is replaced with count 2.
        sessions.forEach { session ->
            val sessionToSend = getSession(session.sessionId)
            if (sessionToSend != null) {
                val count = sessionToSend.countRemoved - session.countRemoved
                if (count <= 0) {
                    // At zero or below, the stored entity is passed unchanged, with its old count,
                    // to saveSession.
                    saveSession(sessionToSend)

                } else {
                    replaceSession(SessionWithRemovedEcommerceEntity(sessionToSend.sessionId, sessionToSend.sessionIndex, count))

                }
            }
        }
    }
}
