/*
 * Converts between the stored session entity and the send result in both directions, copying
 * session id, session index and removed count unchanged.
 */
package ru.telvolin.analytics.sdk

internal fun SessionWithRemovedEcommerceEntity.toSnapshot(): EcommerceSendResult =
    EcommerceSendResult(
        sessionId = sessionId,
        sessionIndex = sessionIndex,
        countRemoved = countRemoved
    )

internal fun EcommerceSendResult.toState(): SessionWithRemovedEcommerceEntity =
    SessionWithRemovedEcommerceEntity(
        sessionId = sessionId,
        sessionIndex = sessionIndex,
        countRemoved = countRemoved
    )
