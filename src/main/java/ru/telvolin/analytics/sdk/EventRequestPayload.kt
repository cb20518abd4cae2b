/*
 * Wraps raw request bytes and prints their contents in toString.
 */
package ru.telvolin.analytics.sdk

data class EventRequestPayload(@JvmField val bytes: ByteArray) {
    override fun toString(): String = "Request(bytes=${bytes.contentToString()})"
}
