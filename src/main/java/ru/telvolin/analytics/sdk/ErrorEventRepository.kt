/*
 * Exposes a stored queue of error events through the EventStore interface by forwarding each call
 * to errorEventDao and copying fields one by one between EmitterEvent and ErrorEventEntity. Every
 * method catches any Throwable, so callers never see a failure. Reads fall back to 0 or an empty
 * list, and two of them log under the tag "MTSA_ERRORS_CACHE". Writes fail silently.
 */
package ru.telvolin.analytics.sdk

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import ru.telvolin.analytics.sdk.logger.Logger

internal class ErrorEventRepository(
    private val errorEventDao: ConfigHolder,
    private val cachedCrashesSource: CachedCrashesDataSource
) : EventStore {
    override fun observeCount(): Flow<Int?> {
        // If the upstream flow throws, collectors receive a single 0 instead of the exception, and
        // the flow then completes.
        return errorEventDao.observeEventCount().catch { emit(0) }
    }

    override suspend fun countEvents(): Int {
        try {
            return errorEventDao.loadPendingEvents()
        } catch (e: Throwable) {
            Logger.e("MTSA_ERRORS_CACHE", "Can't count errors", e)
            return 0
        }
    }

    override suspend fun getEvents(): List<EmitterEvent> {
        try {
            return errorEventDao.loadEventDelay().map {
                EmitterEvent(
                    event = it.event,
                    eventId = it.eventId,
                    attemptNumber = it.attemptNumber,
                    isSending = it.isSending
                )
            }
        } catch (t: Throwable) {
            Logger.e("MTSA_ERRORS_CACHE", "parse error", t)
            return emptyList()
        }
    }

    override suspend fun updateAttempt(emitterEvent: EmitterEvent, attemptNumber: Int) {
        try {
            val extras = emitterEvent.event.mmEvent.eventData
            val crashNameKey = "ma_cr_fn"
            // The safe cast gives null for a missing key or a non-String value, and in that case
            // the entry stays in the map.
            val crashName = extras[crashNameKey] as? String

            // The entry is removed from the event's own data map before the entity is built, and
            // the entity holds that same event object, so the stored record lacks the key.
            if (crashName != null) extras.remove(crashNameKey)

            val entity = ErrorEventEntity(
                event = emitterEvent.event,
                eventId = emitterEvent.eventId,
                attemptNumber = emitterEvent.attemptNumber,
                isSending = emitterEvent.isSending
            )

            val result = errorEventDao.computeRetryDelay(entity, attemptNumber)

            // For example, with result 0 and crashName "a", hasKey("a") runs. A negative result
            // skips it.
            if (result >= 0 && !crashName.isNullOrEmpty() && crashName.isNotEmpty())
                cachedCrashesSource.hasKey(crashName)
        } catch (_: Throwable) {
            // do nothing
        }
    }

    override suspend fun insertAll(list: List<EmitterEvent>) {
        try {
            val entities = list.map {
                ErrorEventEntity(
                    event = it.event,
                    eventId = it.eventId,
                    attemptNumber = it.attemptNumber,
                    isSending = it.isSending
                )
            }

            errorEventDao.storeEvents(ArrayList(entities))
        } catch (t: Throwable) {
            // do nothing
        }
    }

    override suspend fun clearAll() {
        try {
            errorEventDao.loadRetryPolicy()
        } catch (_: Throwable) {
            // do nothing
        }
    }

    override suspend fun setSending(list: ArrayList<Long>) {
        try {
            errorEventDao.removeEventsByIds(list)
        } catch (_: Throwable) {
            // do nothing
        }
    }
}
