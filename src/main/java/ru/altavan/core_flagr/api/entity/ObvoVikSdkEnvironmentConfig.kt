package ru.altavan.core_flagr.api.entity

import G7.c_2

/**
 * The flag is nullable, so callers must choose an environment when it is missing.
 */
data class ObvoVikSdkEnvironmentConfig(
    @c_2("prod_enable")
    val isProductionEnvironmentEnabled: Boolean?
)
