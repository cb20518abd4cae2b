/*
 * Holds one vehicle activation record as an immutable value, with costs, estimates and charge kept
 * as strings.
 */
package ru.altavan.core_amplitude_logger.api.entity

/**
 * Only typeVehicle, transportId and source are non-null; any other field, including tariffs, may
 * be absent.
 */
data class ActivationLogEntity(
    val typeVehicle: String,
    val activationCost: String?,
    val minuteCost: String?,
    val fixCost: String?,
    val estimateTime: String?,
    val estimateDistance: String?,
    val modelName: String?,
    val transportId: String,
    val error: String?,
    val tariffs: List<String>?,
    val charge: String?,
    val chargeLevel: String?,
    val source: String
)
