/*
 * Request body for the v2 purchase call: an integer amount and an optional cvv.
 */
package ru.altavan.data_bonuses.api.entity

data class BonusPurchaseRequestBodyV2(
    val amount: Int,
    val cvv: String?,
)
