/*
 * Holds one bonus ready for display, with formatted strings next to BigDecimal cost and profit
 * values used for ordering.
 */
package ru.altavan.feature_wallet.impl.presentation.replenishment_screen.entity

import java.math.BigDecimal

data class BonusView(
    val name: String,
    val id: String,
    val cost: String,
    val costWithoutCurrency: String,
    val costValue: BigDecimal,
    val bonusCharge: String,
    val profit: String,
    val profitValue: BigDecimal,
)
