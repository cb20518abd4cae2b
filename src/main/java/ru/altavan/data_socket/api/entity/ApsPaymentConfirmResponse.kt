/*
 * Carries four nullable BonusesValueMoney totals; with no @SerializedName, JSON keys must equal
 * the property names.
 */
package ru.altavan.data_socket.api.entity

data class ApsPaymentConfirmResponse(
        val payBonuses: BonusesValueMoney?,
        val freeBonuses: BonusesValueMoney?,
        val totalBonuses: BonusesValueMoney?,
        val balance: BonusesValueMoney?
) {
}
