package ru.telvolin.analytics.sdk

import kotlinx.coroutines.flow.Flow

/**
 * Storage for queued events; implementations decide ordering and what counts as sent.
 */
internal interface EventStorage2 {
    suspend fun getEventsByLimit(limit: Int): List<CommonEvent>
    fun getEventCountFlow(): Flow<Int>
    suspend fun deleteEvents()
    suspend fun updateEventTimeRange(event: CommonEvent, index: Int)
    suspend fun deleteEvent(event: CommonEvent)
    suspend fun markEventSent(event: CommonEvent)
    suspend fun pollOldestEvent(): CommonEvent?
    suspend fun getNextEvent(): CommonEvent?
    suspend fun getMaxEventId(): Int
    suspend fun updateEvents(ids: ArrayList<Long>)
    suspend fun updateEventsStatus(ids: ArrayList<Long>)
    suspend fun deleteEventsByIds(ids: ArrayList<Long>)
    suspend fun deleteOldEvents(limit: Int)
    suspend fun insertAll(events: List<CommonEvent>)
}
