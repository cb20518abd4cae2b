/*
 * Describes one bonus: name, id, cost, charge, profit, emoji and two flags, each nullable.
 */
package ru.altavan.data_bonuses.api.entity

data class Bonus(
    val name: String?,
    val id: String?,
    val cost: BonusesValueMoney?,
    val bonusCharge: BonusesValueMoney?,
    val profit: BonusesValueMoney?,
    val emoji: String?,
    val default: Boolean?,
    val hot: Boolean?
)
