/*
 * Defines three start types, and this file attaches no behaviour to them.
 */
package ru.altavan.feature_new_start_ride.api.entity

enum class StartType{
    START_PERMINUTE,
    START_FIXED,
    START_HOURLY_FIXED
}
