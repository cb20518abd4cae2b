package ru.telvolin.analytics.sdk

import kotlinx.coroutines.flow.Flow

/**
 * Storage for queued events; implementations decide ordering and what counts as sent.
 */
interface EventStorage2 {
    suspend fun getEventsByLimit(limit: Int): List<StoredEvent2>
    fun getEventCountFlow(): Flow<Int>
    suspend fun deleteEvents()
    suspend fun updateEventTimeRange(event: StoredEvent2, index: Int)
    suspend fun deleteEvent(event: StoredEvent2)
    suspend fun markEventSent(event: StoredEvent2)
    suspend fun pollOldestEvent(): StoredEvent2?
    suspend fun getNextEvent(): StoredEvent2?
    suspend fun getMaxEventId(): Int
    suspend fun updateEvents(ids: ArrayList<Long>)
    suspend fun updateEventsStatus(ids: ArrayList<Long>)
    suspend fun deleteEventsByIds(ids: ArrayList<Long>)
    suspend fun deleteOldEvents(limit: Int)
}
