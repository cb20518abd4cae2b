package ru.telvolin.analytics.sdk

import ru.telvolin.analytics.sdk.publicapi.event.Event
import ru.telvolin.analytics.sdk.publicapi.event2.Event2

/**
 * EventConverter that passes Event2 through and converts old Event to Event2.
 */
internal class EventConverter2 : EventConverter {

    /**
     * Event2 is already in the target form and is returned unchanged.
     */
    override fun convertEvent2(event: Event2): Event2 {
        return event
    }

    /**
     * Legacy events are mapped through toEvent2.
     */
    override fun convertEvent(event: Event): Event2 {
        return event.toEvent2()
    }
}
