/*
 * Carries a session id, its index and a count of removed entries.
 */
package ru.telvolin.analytics.sdk

internal data class SessionWithRemovedEcommerceEntity(
    @JvmField val sessionId: String = "",
    @JvmField val sessionIndex: Int = 0,
    @JvmField val countRemoved: Int = 0,
)
