package ru.altavan.data_mts_cashback.api.entity

import com.google.gson.annotations.SerializedName

/** Response model for paying with cashback */
data class WelviRexPayResponse(

    /** The status of the payment with cashback */
    @SerializedName("status")
    val status: WelviRexPayStatus?
) {
    /** The status of the payment with cashback */
    enum class WelviRexPayStatus {

        /** Successful payment */
        @SerializedName("Success")
        SUCCESS,

        /** Failed payment */
        @SerializedName("Failed")
        FAILED
    }
}
