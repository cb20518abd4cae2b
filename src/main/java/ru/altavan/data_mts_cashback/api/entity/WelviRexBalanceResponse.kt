package ru.altavan.data_mts_cashback.api.entity

import com.google.gson.annotations.SerializedName

/** Response model for the cashback balance */
data class WelviRexBalanceResponse(

    /** The balance of the cashback */
    @SerializedName("cashbackValue")
    val cashbackValue: Int?

)
