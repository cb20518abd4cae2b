/*
 * Enumerates three insurance brand constants, one of them named DEFAULT.
 */
package ru.altavan.feature_new_start_ride.api.entity

enum class InsuranceBrand {
    RENAISSANCE,
    INGOSSTRAH,
    DEFAULT
}
