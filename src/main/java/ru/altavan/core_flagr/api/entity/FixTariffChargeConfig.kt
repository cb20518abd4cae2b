package ru.altavan.core_flagr.api.entity

import G7.c_2

/**
 * charge is nullable, so a missing key is kept apart from zero.
 */
data class FixTariffChargeConfig(
    @c_2("fix_tarif_charge_warning") val charge: Int?,
)
