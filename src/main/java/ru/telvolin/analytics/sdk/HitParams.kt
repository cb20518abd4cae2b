package ru.telvolin.analytics.sdk

/**
 * The event part of an [InternalEvent]: the fields of the payload's MmEvent message, which
 * EmitterProtoMapper writes and reads one for one.
 */
internal data class HitParams(
    val timestamp: String = "",
    val event: String = "",
    val eventType: String = "",
    val title: String = "",
    val crossLink: String = "",
    val stackTrace: String = "",
    val crashCause: String = "",
    val eventData: HashMap<String, Any?> = hashMapOf(),
    val ecosystemObject: HashMap<String, Any?> = hashMapOf(),
    val contentObject: HashMap<String, Any?> = hashMapOf(),
)
