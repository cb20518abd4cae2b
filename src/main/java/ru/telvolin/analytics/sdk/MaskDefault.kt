package ru.telvolin.analytics.sdk

/** Default masking for identifiers in logs: hides the start and keeps the last 13 characters. */
internal fun String.maskDefault(): String = maskRange()

@JvmName("maskDefaultOf")
internal fun maskDefault(value: String): String = value.maskDefault()
