package ru.altavan.core_flagr.api.entity

import G7.c_2

/**
 * The false and empty defaults apply only when an argument is omitted; an explicit null stays
 * null.
 */
data class MtsBannerConfig(
    @c_2("isEnabled")
    val isEnabled: Boolean? = false,
    @c_2("redirectUrl")
    val redirectUrl: String? = ""
)
