/*
 * Maps event storage operations onto two DAOs, copying each EmitterEvent field by field into an
 * EcommerceEventEntity and back. Each method turns failures into a quiet fallback (a flow emitting
 * 0, a zero count, an empty list or a no-op), so callers never see storage exceptions. Only
 * updateAttemptNumber takes the mutex.
 */
package ru.telvolin.analytics.sdk

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.telvolin.analytics.sdk.logger.Logger

internal class ApiClient(
    val ecommerceEventDao: ConfigStorage,
    val sessionWithRemovedEcommerceDao: FetchedConfigDao
) : EventDao {

    /**
     * Held while an insert and the session-count updates it returns both run, so two such calls
     * cannot interleave their writes.
     */
    val mutex = Mutex()

    override fun observeCount(): Flow<Int> =
        ecommerceEventDao.eventCountFlow.catch {
            emit(0)
        }

    override suspend fun updateAttemptNumber(event: EmitterEvent, attemptNumber: Int) {
        runCatching {
            mutex.withLock {
                val map = ecommerceEventDao.insertEvent(
                    EcommerceEventEntity(
                        event.event,
                        event.eventId,
                        event.attemptNumber,
                        event.isSending
                    ),
                    attemptNumber
                )
                // Each entry pairs a session id with a limit for the second DAO; an empty map
                // makes no updates.
                map.forEach { (sessionId, limit) ->
                    sessionWithRemovedEcommerceDao.updateSessionCount(sessionId, limit)
                }
            }
        }
    }

    override suspend fun countEvents(): Int {
        return try {
            ecommerceEventDao.getFirstEvent()
        } catch (e: Throwable) {
            // A failed read is logged and reported as zero events.
            Logger.e("MTSA_EVENTS_CACHE", "Can't count events", e)
            0
        }
    }

    override suspend fun getEventsBatch(limit: Int): List<EmitterEvent> {
        return try {
            val result = ecommerceEventDao
                .loadEventBatch(limit)
                .map {
                    EmitterEvent(
                        it.event,
                        it.eventId,
                        it.attemptNumber,
                        it.isSending
                    )
                }
            result
        } catch (e: Throwable) {
            // The result is returned only after every row maps, so any failure yields an empty
            // batch, never a partial one.
            Logger.e("MTSA_EVENTS_CACHE", "Parse error", e)
            emptyList()
        }
    }

    override suspend fun insertEvents(events: List<EmitterEvent>) {
        runCatching {
            // Only the ids reach storage; the entities are built just to extract them, so three
            // events become an ArrayList of three ids.
            ecommerceEventDao.markEventsSent(
                events.map {
                    EcommerceEventEntity(
                        it.event,
                        it.eventId,
                        it.attemptNumber,
                        it.isSending
                    )
                }.mapTo(ArrayList()) { it.eventId }
            )
        }
    }

    override suspend fun deleteAllEvents() {
        runCatching {
            ecommerceEventDao.getEventCounts()
        }
    }

    override suspend fun insertEventList(list: ArrayList<Long>) {
        runCatching {
            ecommerceEventDao.updateEventTimes(list)
        }
    }
}
