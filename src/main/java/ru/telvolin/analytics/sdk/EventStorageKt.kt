/*
 * Extension helpers over EventStorage2 that fetch events and flag them as handed out, or tally the
 * oldest events beyond a limit.
 */
package ru.telvolin.analytics.sdk

internal suspend fun EventStorage2.loadNextEvent(): CommonEvent? {
    val result = getNextEvent() ?: return null
    markEventSent(result)
    return result
}

/**
 * The copies come back with their fourth argument set to true, and their ids are then passed to
 * updateEventsStatus.
 */
internal suspend fun EventStorage2.loadEvents(limit: Int): List<CommonEvent> =
    getEventsByLimit(limit).map { CommonEvent(it.event, it.eventId, it.attemptNumber, true) }
        .also { updateEventsStatus(ArrayList(it.map { it.eventId })) }

internal suspend fun EventStorage2.countEventNames(
    event: CommonEvent,
    storedEventsCount: Int
): HashMap<String, Int> {
    val events = HashMap<String, Int>()
    // number of stored events above the allowed count
    val count = getMaxEventId() - (storedEventsCount - 1)
    if (count > 0) {
        // For example, max id 12 with storedEventsCount 10 gives 3 polls, each adding one to the
        // count for the polled event's name.
        repeat((0 until count).count()) {
            pollOldestEvent()?.let { dbEvent ->
                val eventName = dbEvent.event.mmEvent.event
                val eventCount = events.getOrDefault(eventName, 0)
                events[eventName] = eventCount + 1
            }
        }
    }
    // The given event is deleted whether or not any events were polled.
    deleteEvent(event)
    return events
}
