/*
 * Holds one stored event with its row id, attempt count and sending flag.
 */
package ru.telvolin.analytics.sdk

internal data class EcommerceEventEntity(
    @JvmField val event: InternalEvent,
    @JvmField val eventId: Long,
    @JvmField val attemptNumber: Long,
    @JvmField val isSending: Boolean,
)
