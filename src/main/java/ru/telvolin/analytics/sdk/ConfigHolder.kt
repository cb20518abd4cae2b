/*
 * Declares a store of ErrorEventEntity records and two helpers that drive it. loadAndMarkEvents
 * reads the events due for sending, then deletes them from the store by id. resendEvent trims the
 * pending count with prepareBatch calls before marking one event sent.
 */
package ru.telvolin.analytics.sdk

import java.util.ArrayList

import kotlin.math.abs

import kotlinx.coroutines.flow.Flow

internal interface ConfigHolder {

    suspend fun storeEvents(data: ArrayList<ErrorEventEntity>)
    suspend fun storeEventTimestamps(data: ArrayList<ErrorEventEntity>)
    suspend fun removeEventsByIds(data: ArrayList<Long>)
    suspend fun loadPendingEvents(): Int
    suspend fun loadRetryPolicy()
    suspend fun prepareBatch()
    suspend fun loadEventsForSend(): List<ErrorEventEntity>
    suspend fun loadEventDelay(): List<ErrorEventEntity>
    suspend fun markEventSent(event: ErrorEventEntity): Long
    suspend fun computeRetryDelay(eventEntity: ErrorEventEntity, delay: Int): Long
    fun observeEventCount(): Flow<Int?>

    class EventRepositoryHelper {

        companion object {
            suspend fun loadAndMarkEvents(holder: ConfigHolder): List<ErrorEventEntity> {
                val eventCached: List<ErrorEventEntity> = holder.loadEventsForSend()
                // Each copy keeps event, id and attempt number but has its fourth constructor
                // argument set to true.
                val eventsEntity = ArrayList(eventCached.map {
                    ErrorEventEntity(
                        it.event,
                        it.eventId,
                        it.attemptNumber,
                        true
                    )
                })
                // Deletion happens only after the copies are built, so the returned list is built
                // from what was loaded.
                holder.removeEventsByIds(ArrayList(eventsEntity.map { it.eventId }))
                return eventsEntity
            }

            // Calls prepareBatch once for every pending event above delay - 1 before marking the event
            suspend fun resendEvent(holder: ConfigHolder, event: ErrorEventEntity, delay: Int): Long {
                val eventSize: Int = holder.loadPendingEvents()
                // Example: with 10 pending events and a delay of 5, 10 - 4 = 6 prepareBatch calls
                // run. With 3 pending, the result is -1 and nothing runs.
                val prepareBatchEventSize = eventSize - (delay - 1)
                if (prepareBatchEventSize > 0) {
                    repeat(abs(prepareBatchEventSize)) {
                        holder.prepareBatch()
                    }
                }
                return holder.markEventSent(event)
            }
        }
    }
}
