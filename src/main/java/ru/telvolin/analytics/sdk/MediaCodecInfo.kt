/*
 * Describes a codec by name and capability strings, separate from Android's MediaCodecInfo.
 */
package ru.telvolin.analytics.sdk

data class MediaCodecInfo(
    val name: String,
    val capabilities: List<String>
)
