/*
 * Gson reads the server strings Paid and Error as FULFILLED and FAILED.
 */
package ru.altavan.data_payme.api.entity

import com.google.gson.annotations.SerializedName

enum class PaymePaymentStatus {
    @SerializedName("Created")    CREATED,
    @SerializedName("Paid")       FULFILLED,
    @SerializedName("Error")      FAILED,
}
