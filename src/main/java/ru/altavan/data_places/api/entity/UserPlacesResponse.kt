package ru.altavan.data_places.api.entity

import G7.c_2
import ru.altavan.core_entities.ValueMoney

/**
 * Every field is nullable, so an absent key reads as null. The deposit bonus bounds are separate
 * ValueMoney values, and nothing here checks that the minimum stays at or below the maximum.
 */
data class UserPlacesResponse(
    @c_2("enableBankCardVerification")
    val enableBankCardVerification: Boolean?,
    @c_2("enableExpiredCard")
    val enableExpiredCard: Boolean?,
    @c_2("currencySymbol")
    val currencySymbol: String?,
    @c_2("minimalDepositBonuses")
    val minimalDepositBonuses: ValueMoney?,
    @c_2("maximumDepositBonuses")
    val maximumDepositBonuses: ValueMoney?,
    @c_2("pixCustomerClarificationRequired")
    val pixCustomerClarificationRequired: Boolean?,
    @c_2("culture")
    val culture: String?
)
