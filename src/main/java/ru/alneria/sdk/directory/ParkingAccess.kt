/*
 * Parking access kinds, each Int value equal to its ordinal.
 */
package ru.alneria.sdk.directory

enum class ParkingAccess(val value: Int) {
    PUBLIC(0),
    HANDICAPPED_ONLY(1),
    CUSTOMERS_ONLY(2),
    RESIDENTS_ONLY(3),
    TAXI_ONLY(4);

    companion object
}
