/*
 * Maps a code case-insensitively to "screenview" for "scrn" and to "event" for anything else.
 */
package ru.telvolin.analytics.sdk

@Suppress("ReturnCount")
fun String.toEventType(): String {
    val lowcaseValue = lowercase()
    if (lowcaseValue == "scrn") return "screenview"
    return "event"
}
