package ru.altavan.data_zones.api.entity

import G7.c_2

/**
 * Each label matches its constant name exactly, so renaming a constant still requires keeping its
 * annotated label.
 */
enum class ZoneTypeResponse {
    @c_2("USE")
    USE,
    @c_2("END")
    END,
    @c_2("TECH")
    TECH,
    @c_2("RENT")
    RENT,
    @c_2("LOWSPEED")
    LOWSPEED,
    @c_2("RESTRICTED")
    RESTRICTED,
    @c_2("NOTALLOWED")
    NOTALLOWED,
    @c_2("FREEFLOAT")
    FREEFLOAT,
    @c_2("PARKING")
    PARKING,
    @c_2("PROMO")
    PROMO
}
