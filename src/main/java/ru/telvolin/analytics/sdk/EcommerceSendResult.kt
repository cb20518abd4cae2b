package ru.telvolin.analytics.sdk

/**
 * A session with the number of its events removed before sending: the model side of the
 * session_with_removed_event and session_with_removed_ecommerce rows.
 */
data class EcommerceSendResult(
    val sessionId: String,
    val sessionIndex: Int,
    val countRemoved: Int,
)
