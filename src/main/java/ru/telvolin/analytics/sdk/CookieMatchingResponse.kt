/*
 * Holds an optional maId, which is null when not supplied.
 */
package ru.telvolin.analytics.sdk

internal data class CookieMatchingResponse(
    val maId: String? = null,
)
