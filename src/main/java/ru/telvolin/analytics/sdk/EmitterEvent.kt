/*
 * Carries an InternalEvent together with an id, an attempt number and a sending flag.
 */
package ru.telvolin.analytics.sdk

internal data class EmitterEvent(
    val event: InternalEvent,
    val eventId: Long,
    val attemptNumber: Long,
    val isSending: Boolean
) {
    /**
     * For a new event: id 0, attempt 0, not sending.
     */
    constructor(event: InternalEvent) : this(
        event = event,
        eventId = 0L,
        attemptNumber = 0L,
        isSending = false
    )
}
