/*
 * Keeps the app's current analytics session and decides when a new one starts, publishing each
 * change to observers. openSession and updateState both run under the mutex and end in
 * emitSession, which sets currentSession and pushes it to the flows. A session is replaced once
 * SessionExpiryKt reports it expired, and each new one takes a device-wide sequence number read
 * through sessionDao and incremented. Per-session deeplink route counts live in a separate map
 * that is reset whenever a new session is created.
 */
package ru.telvolin.analytics.sdk

import android.os.Process
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.telvolin.analytics.sdk.logger.Logger

internal class SessionManager2(
    elapsedTimeSource: ElapsedRealtimeSource,
    private val configProvider: EventStateHolder,
    private val lifecycle: SdkStatusProvider,
    private val sessionDao: ConfigLoader,
) : SessionRepository {

    private val elapsedClock: TimeProvider = elapsedTimeSource

    @Volatile
    private var currentSession: Session? = null

    /**
     * Carries every published session, whether new or only changed, and starts as null until the
     * first emit.
     */
    private val stateFlow_holder = MutableStateFlow<Session?>(null)

    override fun getSessionState(): StateFlow<Session?> = stateFlow_holder.asStateFlow()

    /**
     * Publishes only newly created sessions. Replay of 1 hands a late subscriber the most recent
     * new session.
     */
    private val sessionEventsFlow_holder = MutableSharedFlow<Session>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_LATEST,
    )

    override fun observeSessions(): SharedFlow<Session> = sessionEventsFlow_holder.asSharedFlow()

    private val mutex = Mutex()

    /**
     * Maps session id to a map of route to hit count.
     */
    private val deeplinkCounters = MutableStateFlow(ConcurrentHashMap<String, MutableMap<String, Int>>())

    override suspend fun openSession(forEvent: Boolean, system: Boolean): Session {
        return mutex.withLock {
            Logger.v("MTSA_SESSION", "[${Process.myPid()}] Get or create, forEvent:$forEvent, system:$system")

            var session = currentSession
            var isNew = false

            // A missing or expired session triggers a new one. shouldCloseSession returns false
            // once the session has expired.
            if (session == null || !shouldCloseSession(session)) {
                deeplinkCounters.update { ConcurrentHashMap() }
                session = createSession(nextSequenceNumber())
                isNew = true
            } else {
                // A foreground session gets backgroundTimeStart reset to 0. This copy is stored
                // only if it is emitted below.
                session = session.copy(
                    backgroundTimeStart = if (session.isForeground) 0L else session.backgroundTimeStart,
                )
            }

            // Non-system events advance the index on the local object, then a copy is stored. For
            // example, an index of 3 becomes 4 in both the stored and the returned session.
            if (isNew || forEvent) {
                if (forEvent) {
                    if (!system) {
                        session.eventIndexInSession += 1
                    }
                    session.sessionActiveTimeStart = elapsedClock.time
                }
                emitSession(session.copy(), isNew)
            }

            // The reset applies only to the returned object. The stored copy keeps its index, so
            // the next non-system event continues from it.
            if (system) {
                session.eventIndexInSession = 0
            }
            session
        }
    }

    override suspend fun updateState(forEvent: Boolean) {
        mutex.withLock {
            // Without an open session, nothing is updated or emitted.
            val session = currentSession ?: return

            val updated = if (forEvent) {
                session.copy(isForeground = true)
            } else {
                // Going to background records the start time used for expiry and raises
                // backgroundCount by one. For example, 2 becomes 3, and sessionActivationsCount is
                // also set to 3.
                session.copy(
                    backgroundTimeStart = elapsedClock.time,
                    backgroundCount = session.backgroundCount + 1,
                    isForeground = false,
                    sessionActivationsCount = session.backgroundCount + 1,
                )
            }

            emitSession(updated, isNewSession = false)
        }
    }

    // Counts hits of a deeplink route within a session and returns the updated count.
    override fun lookupValue(sessionId: String, deeplinkRoute: String): Int? {
        // The map is mutated in place and the same instance is returned, so the flow keeps the
        // same object.
        deeplinkCounters.update { counters ->
            val routeMap = counters[sessionId]

            if (routeMap == null) {
                counters[sessionId] = mutableMapOf(deeplinkRoute to 1)
            } else {
                routeMap[deeplinkRoute] = routeMap[deeplinkRoute]?.inc() ?: 1
            }
            counters
        }
        return deeplinkCounters.value[sessionId]?.get(deeplinkRoute)
    }

    private suspend fun emitSession(session: Session, isNewSession: Boolean) {
        // Setting currentSession before emitting means a collector that reads back through this
        // class sees the new value.
        currentSession = session
        stateFlow_holder.emit(session)
        if (isNewSession) {
            sessionEventsFlow_holder.emit(session)
        }
    }

    // Returns true while the session may still be continued.
    private fun shouldCloseSession(session: Session): Boolean {
        val timeSource = elapsedClock
        val expired = SessionExpiryKt.isSessionExpired(session, timeSource.time)
        Logger.v("MTSA_SESSION", "Should close session:$expired")
        return !expired
    }

    private fun createSession(sessionCount: Long): Session {
        Logger.d("MTSA_SESSION", "Create new")
        val config = configProvider.state
        return Session(
            sessionId = IdGenerator2.generateUuid(),
            backgroundTimeout = config.backgroundTimeout,
            isForeground = lifecycle.isReady(),
            sessionCountForDevice = sessionCount,
            sessionActiveTimeout = config.activeTimeout,
            sessionActiveTimeStart = elapsedClock.time,
            lifetime = config.lifetime,
        )
    }

    private suspend fun nextSequenceNumber(): Long {
        // A failed or null load falls back to a default SessionEntity, so numbering continues from
        // that default's count.
        val entity = try {
            sessionDao.load() as SessionEntity? ?: SessionEntity()
        } catch (e: Throwable) {
            Logger.v("MTSA_SESSION", "IncrementAndGet SC error:$e")
            SessionEntity()
        }

        // For example, a stored count of 4 yields 5. The new value is passed to the one-argument
        // load, and its failure is only logged.
        val newCount = entity.sessionCountForDevice + 1
        try {
            sessionDao.load(SessionEntity.withCount(entity, newCount))
        } catch (e: Throwable) {
            Logger.v("MTSA_SESSION", "IncrementAndGet insert error:$e")
        }
        return newCount
    }
}
