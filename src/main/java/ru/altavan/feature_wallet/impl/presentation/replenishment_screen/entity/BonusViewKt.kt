/*
 * Converts bonus response items into display views and orders them by cost; missing text fields
 * become empty strings and missing amounts become zero.
 */
@file:JvmName("BonusViewKt")

package ru.altavan.feature_wallet.impl.presentation.replenishment_screen.entity

import java.math.BigDecimal
import ru.altavan.data_bonuses.api.entity.BonusesResponse

fun BonusesResponse.Bonus.toBonusView(): BonusView {
    return BonusView(
        name = this.name.orEmpty(),
        id = this.id.orEmpty(),
        cost = this.cost?.getCleanValue().orEmpty(),
        costWithoutCurrency = this.cost?.getTruncatedFormatted().orEmpty(),
        costValue = this.cost?.value ?: BigDecimal(0.0),
        bonusCharge = this.bonusCharge?.getCleanValue().orEmpty(),
        profit = this.profit?.getTruncatedFormatted().orEmpty(),
        profitValue = this.profit?.value ?: BigDecimal(0.0),
    )
}

fun List<BonusesResponse.Bonus>.toBonusesViews(): List<BonusView> {
    return this.map { it.toBonusView() }
}

fun List<BonusView>.sortByValue(): List<BonusView> {
    // sortedBy is stable, so bonuses with equal cost keep their input order in the new list.
    return this.sortedBy { it.costValue }
}
