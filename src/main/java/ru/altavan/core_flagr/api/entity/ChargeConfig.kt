/*
 * Holds battery charge thresholds from JSON; since every parameter has a default, Kotlin emits a
 * no-argument constructor, so missing keys keep 80/50/25/10.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class ChargeConfig(

    @SerializedName("full_charge")
    val fullCharge: Int? = 80,

    @SerializedName("high_charge")
    val highCharge: Int? = 50,

    @SerializedName("medium_charge")
    val mediumCharge: Int? = 25,

    @SerializedName("low_charge")
    val lowCharge: Int? = 10
)
