/*
 * Holds a request key with its blockUntil value, exposed to Java as fields.
 */
package ru.telvolin.analytics.sdk

internal data class BlockedRequest(
    @JvmField val requestKey: String,
    @JvmField val blockUntil: Long
)
