package ru.telvolin.analytics.sdk

/**
 * Field names cross over: eventId maps to sessionId, count to sessionIndex, status to
 * countRemoved.
 */
fun EcommerceSendResult.toConfigRecord() = SessionRemovedEntity(
    sessionId = eventId, sessionIndex = count, countRemoved = status
)

/**
 * Inverse of toConfigRecord, so a round trip restores every field.
 */
fun SessionRemovedEntity.toConfigEntity() = EcommerceSendResult(
    eventId = sessionId, count = sessionIndex, status = countRemoved
)
