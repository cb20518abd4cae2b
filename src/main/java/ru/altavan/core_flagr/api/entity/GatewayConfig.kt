package ru.altavan.core_flagr.api.entity

import G7.c_2

/**
 * name is non-nullable, so a response without this key breaks that assumption.
 */
data class GatewayConfig(
    @c_2("name") val name: String,
)
