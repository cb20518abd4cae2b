/*
 * Converts an InternalEvent to and from bytes through a message-request form, logging the
 * intermediate value at verbose level in each direction.
 */
@file:JvmName("EventSerializerKt")

package ru.telvolin.analytics.sdk

import ru.telvolin.analytics.sdk.logger.Logger

internal fun InternalEvent.serialize(): ByteArray {
    val e = toMessageRequestBuilder().build().apply {
        Logger.v("hc", "to entity:${this}")
    }
    return e.toByteArray()
}

internal fun ByteArray.deserialize(): InternalEvent {
    return parseMessageRequest().fromMessageRequest().apply {
        Logger.v("hc", "to event:${this}")
    }
}
