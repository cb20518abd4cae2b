/*
 * Wraps a string id in its own type, usually represented as the bare string at runtime.
 */
package ru.telvolin.analytics.sdk

@JvmInline
value class CoroutineId(private val id: String)
