/*
 * Carries two nullable URL strings, read by Gson from the matching JSON keys.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class MtsUrlsConfig(
    @SerializedName("cashbackUrl") val cashbackUrl: String?,
    @SerializedName("premiumUrl") val premiumUrl: String?
)
