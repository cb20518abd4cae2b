package ru.telvolin.analytics.sdk

/**
 * Defaults allow an empty instance, with zero removed by default.
 */
internal data class SessionWithRemovedEcommerceEntity(
    val sessionId: String = "",
    val sessionIndex: Int = 0,
    val countRemoved: Int = 0,
)
