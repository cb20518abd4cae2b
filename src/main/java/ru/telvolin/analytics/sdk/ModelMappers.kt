package ru.telvolin.analytics.sdk

/**
 * Copies the three fields one to one; toConfigEntity is its inverse.
 */
internal fun EcommerceSendResult.toConfigRecord() = SessionWithRemovedEventEntity(
    sessionId = sessionId, sessionIndex = sessionIndex, countRemoved = countRemoved
)

/**
 * Inverse of toConfigRecord, so a round trip restores every field.
 */
internal fun SessionWithRemovedEventEntity.toConfigEntity() = EcommerceSendResult(
    sessionId = sessionId, sessionIndex = sessionIndex, countRemoved = countRemoved
)
