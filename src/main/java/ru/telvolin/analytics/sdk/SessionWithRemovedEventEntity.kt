/*
 * Holds a session's id, index and count of removed events.
 */
package ru.telvolin.analytics.sdk

internal data class SessionWithRemovedEventEntity(

    @JvmField val sessionId: String = "",
    @JvmField val sessionIndex: Int = 0,

    @JvmField val countRemoved: Int = 0

)
