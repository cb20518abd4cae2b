/*
 * Maps EmitterEvent records to CommonEvent rows in EventStorage2 and back, shielding callers from
 * storage failures. Read methods log the error and return a fallback (0 or an empty list), while
 * write methods discard any exception through runCatching. Attempt updates run under a mutex, and
 * the per-session counts each update returns are added to ActiveVariantsDao inside the same lock,
 * so the two writes stay paired.
 */
package ru.telvolin.analytics.sdk

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.telvolin.analytics.sdk.logger.Logger

internal class Service2(
    private val commonEventDao: EventStorage2,
    private val sessionWithRemovedEventDao: ActiveVariantsDao
): EventDao2 {

    /**
     * Taken only by updateAttempt, so concurrent attempt updates and their session-count
     * increments never interleave with each other.
     */
    private val mutex = Mutex()

    override suspend fun updateAttempt(event: EmitterEvent, attempt: Int) {
        // Any failure, whether in the update or in an increment, is swallowed; increments made
        // before the failure are kept.
        runCatching {
            mutex.withLock {
                val removedBySession = commonEventDao.updateAttempt(
                    CommonEvent(
                    event = event.event,
                    eventId = event.eventId,
                    attemptNumber = event.attemptNumber,
                    isSending = event.isSending
                ), attempt)
                // forward the per-session counts returned by the update
                for ((sessionId, count) in removedBySession) {
                    sessionWithRemovedEventDao.incrementSessionCount(sessionId, count)
                }
            }
        }
    }

    override suspend fun countEvents(): Int {
        return try {
            // Uses the highest stored event id as the count, so gaps left by deletions are not
            // subtracted.
            commonEventDao.getMaxEventId()
        } catch (e: Throwable) {
            Logger.e("MTSA_EVENTS_CACHE", "Can't count events", e)
            0
        }
    }

    override suspend fun getEventsPage(limit: Int): List<EmitterEvent> {
        return try {
            // Converts each stored row field by field; a failure anywhere yields an empty page
            // rather than a partial one.
            commonEventDao.getEventsByLimit(limit).map {
                EmitterEvent(it.event, it.eventId, it.attemptNumber, it.isSending)
            }
        } catch (e: Throwable) {
            Logger.e("MTSA_EVENTS_CACHE", "Parse error", e)
            listOf()
        }
    }

    override fun observeCount(): Flow<Int> {
        // After an upstream error, the flow emits a single 0 and then completes instead of
        // throwing to the collector.
        return commonEventDao.getEventCountFlow()
            .catch { emit(0) }
    }

    override suspend fun insertAll(list: List<EmitterEvent>) {
        runCatching {
            commonEventDao.insertAll(
                list.map {
                    CommonEvent(
                        event = it.event,
                        eventId = it.eventId,
                        attemptNumber = it.attemptNumber,
                        isSending = it.isSending
                    )
                }
            )
        }
    }

    override suspend fun clearAll() {
        runCatching {
            commonEventDao.deleteEvents()
        }
    }

    override suspend fun setSending(pageOfEvents: ArrayList<EmitterEvent>) {
        runCatching {
            // Removes the page's events from storage by their ids; no sending flag is written
            // here.
            commonEventDao.deleteEventsByIds(ArrayList(pageOfEvents.map { it.eventId }))
        }
    }
}
