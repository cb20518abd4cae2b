package ru.telvolin.analytics.sdk

/**
 * The device's identifiers as the session info provider hands them out; empty when unknown.
 */
internal data class AppSettings(
    val sdkVersion: String,
    val appVersion: String,
    val appId: String,
    val deviceId: String,
)
