/*
 * Groups a parking facility's properties; the nullable type, pavingType, levelCount and capacity
 * fields may be absent while the rest are always set.
 */
package ru.alneria.sdk.directory

data class ParkingInfo(
    val type: ParkingType?,
    val purpose: ParkingPurpose,
    val access: ParkingAccess,
    val pavingType: ParkingPavingType?,
    val isPaid: Boolean,
    val isIncentive: Boolean,
    val forTrucks: Boolean,
    val levelCount: Short?,
    val capacity: ParkingCapacity?,
) {
    companion object
}
