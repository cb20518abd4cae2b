/*
 * Gson model holding one nullable cashback threshold read from cashback_threshold.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class WelviRexThresholdConfig(
    @SerializedName("cashback_threshold")
    val cashbackThreshold: Int?
)
