/*
 * Gson model for card info whose payload sits under a capitalised "Model" key, with a CVV-hiding
 * flag and card type.
 */
package ru.altavan.data_quasavia.api.entity

import com.google.gson.annotations.SerializedName

data class UzbekBankCardInfoResponse(
    @SerializedName("Model") val model: UzbekBankCardInfoModel?,
) {
    data class UzbekBankCardInfoModel(
        @SerializedName("hide_cvv_input") val hideCvvInput: Boolean?,
        @SerializedName("card_type") val cardType: String?,
    )
}
