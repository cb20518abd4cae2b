/*
 * Describes one observed cell tower by its ID and signal strength in dBm.
 */
package ru.alneria.sdk.positioning.radar.internal

import kotlinx.serialization.Serializable

/**
 * Every field after the signal strength defaults to null, so decoding accepts input that leaves
 * them out.
 */
@Serializable
internal data class CellTower(
    val cellID: Long,
    val signalStrengthDBm: Double,
    val lastSeenMs: Int? = null,
    val locationAreaCode: Int? = null,
    val ageMs: Long? = null,
    val timingAdvance: Int? = null,
    val networkType: String? = null
)
