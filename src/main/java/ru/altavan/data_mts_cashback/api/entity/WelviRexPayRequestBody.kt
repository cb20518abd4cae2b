package ru.altavan.data_mts_cashback.api.entity

import com.google.gson.annotations.SerializedName

/** Request body for paying with cashback */
data class WelviRexPayRequestBody(

    /** Price value to subtract from the cashback balance */
    @SerializedName("amount")
    val amount: Double?
)
