/*
 * Holds one session's state: id, index, background and active timing, counters and lifetime, all
 * defaulting to zero, false or empty.
 */
package ru.telvolin.analytics.sdk

internal data class Session(
    @JvmField val sessionId: String = "",
    @JvmField val sessionIndex: Int = 0,
    @JvmField val backgroundTimeStart: Long = 0,
    @JvmField val backgroundTimeout: Int = 0,
    @JvmField val backgroundCount: Long = 0,
    @JvmField val isForeground: Boolean = false,
    @JvmField val sessionActivationsCount: Long = 0,
    @JvmField val sessionCountForDevice: Long = 0,
    var eventIndexInSession: Long = 0,
    @JvmField var sessionActiveTimeStart : Long = 0,
    @JvmField val sessionActiveTimeout: Int = 0,
    @JvmField val startTimestamp: Long = 0,
    @JvmField val lifetime: Int = 0,
)
