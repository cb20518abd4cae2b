/*
 * Gson model holding one nullable switch read from welviRexEnabled.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class WelviRexRidePaymentConfig(
    @SerializedName("welviRexEnabled")
    val welviRexEnabled: Boolean?
)
