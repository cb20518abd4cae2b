/*
 * Rebuilds an EmitterEvent with a new attempt value nested three levels down in
 * event.meta.appMeta, copying every level so the receiver itself stays unchanged.
 */
package ru.telvolin.analytics.sdk

// Вспомогательные методы для работы с полями [EmitterEvent]

internal fun EmitterEvent.advanceAttempt(): EmitterEvent {
    return copy(
        event = event.copy(
            meta = event.meta.copy(
                appMeta = event.meta.appMeta.copy(
                    attempt = attemptNumber.toInt()
                )
            )
        )
    )
}

/**
 * Same rebuild, but the attempt value comes from the caller.
 */
internal fun EmitterEvent.setAttemptNumber(newAttempts: Int): EmitterEvent {
    return copy(
        event = event.copy(
            meta = event.meta.copy(
                appMeta = event.meta.appMeta.copy(
                    attempt = newAttempts
                )
            )
        )
    )
}
