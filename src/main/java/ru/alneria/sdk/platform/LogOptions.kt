/*
 * Sets the system and custom log thresholds, both WARNING by default, plus an optional custom
 * sink.
 */
package ru.alneria.sdk.platform

data class LogOptions(
    val systemLevel: LogLevel = LogLevel.WARNING,
    val customLevel: LogLevel = LogLevel.WARNING,
    val customSink: LogSink? = null,
) {
    companion object {}
}
