/*
 * Carries user place settings decoded from JSON by Gson, each field bound to the key in its
 * SerializedName annotation; the minimal and maximum deposit bonuses arrive as ValueMoney objects.
 */
package ru.altavan.data_places.api.entity

import com.google.gson.annotations.SerializedName
import ru.altavan.core_entities.ValueMoney

/**
 * All seven fields are nullable, so callers must handle any of them being null.
 */
data class UserPlacesResponse(
    @SerializedName("enableBankCardVerification")
    val enableBankCardVerification: Boolean?,
    @SerializedName("enableExpiredCard")
    val enableExpiredCard: Boolean?,
    @SerializedName("currencySymbol")
    val currencySymbol: String?,
    @SerializedName("minimalDepositBonuses")
    val minimalDepositBonuses: ValueMoney?,
    @SerializedName("maximumDepositBonuses")
    val maximumDepositBonuses: ValueMoney?,
    @SerializedName("pixCustomerClarificationRequired")
    val pixCustomerClarificationRequired: Boolean?,
    @SerializedName("culture")
    val culture: String?
)
