package ru.telvolin.analytics.sdk

/**
 * Data class, so equality and copy cover all four fields.
 */
data class CommonEventEntity(
    val event: InternalEvent,
    val eventId: Long,
    val attemptNumber: Long,
    val isSending: Boolean
)
