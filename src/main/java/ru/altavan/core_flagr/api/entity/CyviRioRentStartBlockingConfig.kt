package ru.altavan.core_flagr.api.entity

import G7.c_2

/**
 * Nullable flag: an absent "isEnabled" key yields null, so callers must choose a default.
 */
data class CyviRioRentStartBlockingConfig(
    @c_2("isEnabled") val isEnabled: Boolean?,
)
