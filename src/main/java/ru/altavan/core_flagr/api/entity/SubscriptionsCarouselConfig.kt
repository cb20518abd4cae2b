/*
 * Carousel settings: subscription names and a buy-via-link flag.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-arg constructor exists and missing keys keep the empty
 * list and false, while an explicit JSON null still yields null.
 */
data class SubscriptionsCarouselConfig(
    @SerializedName("subscriptions")
    val subscriptions: List<String>? = emptyList(),
    @SerializedName("buyMtsViaLink")
    val buyMtsViaLink: Boolean? = false
)
