/*
 * Holds a review switch and a rate list.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor and absent keys keep
 * these defaults.
 */
data class AppReviewConfig(
    @SerializedName(value = "isEnabled") val isEnabled: Boolean? = false,
    @SerializedName(value = "rates") val rates: List<Rate>? = emptyList()
)
