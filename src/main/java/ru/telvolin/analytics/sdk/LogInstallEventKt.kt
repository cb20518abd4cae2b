/*
 * True only for events whose type is exactly "log" or "install".
 */
package ru.telvolin.analytics.sdk

internal fun InternalEvent.isLogOrInstall(): Boolean {
    val type = mmEvent.eventType
    return type == "log" || type == "install"
}
