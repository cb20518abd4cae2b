/*
 * Contract for persisted analytics events held as CommonEvent values, covering fetching by limit,
 * observing the count, polling the oldest event, marking events sent, and deleting or updating
 * them by id. updateAttempt is the only default method, and it is built solely from the abstract
 * ones.
 */
package ru.telvolin.analytics.sdk

import kotlinx.coroutines.flow.Flow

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

    /**
     * Stores the event, first dropping the oldest events so that at most [limit] remain with it;
     * returns how many events each session lost.
     */
    suspend fun updateAttempt(event: CommonEvent, limit: Int): HashMap<String, Int> {
        val removed = HashMap<String, Int>()
        // The max id is treated as the number stored, so max id 10 with limit 8 gives 3 removals,
        // leaving 7 old events plus the new one.
        repeat(maxOf(0, getMaxEventId() - (limit - 1))) {
            // When the queue is empty, the iteration does nothing and nothing is counted.
            pollOldestEvent()?.let {
                deleteEvent(it)
                val sessionId = it.event.meta.session.sid
                removed[sessionId] = (removed[sessionId] ?: 0) + 1
            }
        }
        insertAll(listOf(event))
        return removed
    }
}
