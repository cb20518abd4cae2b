/*
 * Gson request body: a BigDecimal value and a PaymentMethod under JSON key typeAPS, capitalised
 * unlike typeAps elsewhere.
 */
package ru.altavan.data_bonuses.api.entity

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import payment.enums.PaymentMethod

data class WithdrawalApsRequestBody(

    @SerializedName("value")
    val value: BigDecimal?,
    @SerializedName("typeAPS")
    val typeAPS: PaymentMethod?
)
