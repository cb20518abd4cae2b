/*
 * Bundles one emitter event with its event count, storage limit, device and client details, config
 * and send results.
 */
package ru.telvolin.analytics.sdk

internal data class RawData(
    val event: EmitterEvent,
    val eventsCount: Int,
    val storageLimit: Int,
    val isFirstEvent: Boolean,
    val clientPackageName: String,
    val cookieMatchingId: String?,
    val device: String,
    val product: String,
    val lastPublicConfig: Map<String, Any>?,
    val sessionsWithRemovedEvent: List<EcommerceSendResult>,
)
