/*
 * Gson reads confirmationUrl and succeeded here, and succeeded can be null as well as true or
 * false.
 */
package ru.altavan.data_payment.api.entity

import com.google.gson.annotations.SerializedName

data class QuasaViaApsResponse(
    @SerializedName("confirmationUrl")
    val confirmationUrl: String?,
    @SerializedName("succeeded")
    val succeeded: Boolean?
)
