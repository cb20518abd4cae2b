/*
 * Wraps one EmitterEvent, so equality and hashing follow that event.
 */
package ru.telvolin.analytics.sdk

internal data class RichEmitterError(val event: EmitterEvent)
