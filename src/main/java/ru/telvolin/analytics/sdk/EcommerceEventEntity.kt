package ru.telvolin.analytics.sdk

/**
 * Holds an event queued for sending, with its retry attempt count.
 */
data class EcommerceEventEntity(
    val event: InternalEvent,
    val eventId: Long,
    val attemptNumber: Long,
    val isSending: Boolean,
)
