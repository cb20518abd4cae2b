package ru.altavan.data_payme.api.entity

import com.google.gson.annotations.SerializedName

internal data class PaymeStatusResponse(
    @SerializedName("status") val status: PaymePaymentStatus? = null,
) {
    /**
     * Wire names differ from constant names: "Paid" maps to FULFILLED, "Error" to FAILED; unknown
     * values deserialize to null.
     */
    internal enum class PaymePaymentStatus {
        @SerializedName("Created")
        CREATED,
        @SerializedName("Paid")
        FULFILLED,
        @SerializedName("Error")
        FAILED;
    }
}
