/*
 * A JSON payment request of currency, amount and projectId. BigDecimal keeps the amount free of
 * floating-point rounding.
 */
package ru.altavan.data_gatewayclient.api.entity

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class WeldazaSettingsRequest(
    @SerializedName("currency")
    val currency: String?,
    @SerializedName("amount")
    val amount: BigDecimal?,
    @SerializedName("projectId")
    val projectId: String?,
)
