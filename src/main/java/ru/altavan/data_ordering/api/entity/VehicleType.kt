/*
 * Maps each vehicle kind to its lowercase type name string.
 */
package ru.altavan.data_ordering.api.entity

enum class VehicleType(val typeName: String) {
    BIKE("bike"), SCOOTER("scooter")
}
