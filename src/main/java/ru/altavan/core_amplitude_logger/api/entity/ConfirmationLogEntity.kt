/*
 * Holds one confirmation record as an immutable value; every field is a nullable string, so any
 * may be absent.
 */
package ru.altavan.core_amplitude_logger.api.entity

data class ConfirmationLogEntity(
    val typeVehicle: String?,
    val transportId: String?,
    val tariff: String?,
    val activationCost: String?,
    val minuteCost: String?,
    val fixCost: String?,
    val time: String?,
    val distance: String?
)
