/*
 * Bundles one event with its id, attempt count and sending flag, exposed to Java as plain fields.
 */
package ru.telvolin.analytics.sdk

internal data class CommonEvent(
    @JvmField val event: InternalEvent,
    @JvmField val eventId: Long,
    @JvmField val attemptNumber: Long,
    @JvmField val isSending: Boolean
)
