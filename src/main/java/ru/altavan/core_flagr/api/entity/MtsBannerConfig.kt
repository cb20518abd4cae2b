/*
 * Gson model of a banner switch and redirect URL, defaulting to off and empty.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class MtsBannerConfig(
    @SerializedName("isEnabled")
    val isEnabled: Boolean? = false,
    @SerializedName("redirectUrl")
    val redirectUrl: String? = ""
)
