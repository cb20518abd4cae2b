package ru.telvolin.analytics.sdk

/**
 * Copies the three fields one to one; toState is its inverse.
 */
internal fun EcommerceSavedState.toSnapshot(): EcommerceSendResult =
    EcommerceSendResult(
        sessionId = sessionId,
        sessionIndex = sessionIndex,
        countRemoved = countRemoved
    )

internal fun EcommerceSendResult.toState(): EcommerceSavedState =
    EcommerceSavedState(
        sessionId = sessionId,
        sessionIndex = sessionIndex,
        countRemoved = countRemoved
    )
