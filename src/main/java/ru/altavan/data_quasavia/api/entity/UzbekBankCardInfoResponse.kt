package ru.altavan.data_quasavia.api.entity

import H7.c_2

/**
 * Every field is nullable, so a reply without Model still parses.
 */
data class UzbekBankCardInfoResponse(
    @c_2("Model") val model: UzbekBankCardInfoModel?,
) {
    data class UzbekBankCardInfoModel(
        @c_2("hide_cvv_input") val hideCvvInput: Boolean?,
        @c_2("card_type") val cardType: String?,
    )
}
