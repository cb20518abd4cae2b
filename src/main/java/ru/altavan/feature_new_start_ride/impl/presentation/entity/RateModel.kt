/*
 * Holds one rate as immutable data for the presentation layer, with most costs and insurance
 * figures kept as strings and each item pairing a string cost with a BigDecimal value.
 */
package ru.altavan.feature_new_start_ride.impl.presentation.entity

import java.math.BigDecimal
import ru.altavan.data_transport.api.entity.InsuranceProvider

/**
 * Only the insurance old price, discount and provider may be null; every other field must be
 * given.
 */
data class RateModel(
    val id: String,
    val displayName: String,
    val activationCost: String,
    val plusActivationCost: String,
    val insuranceCost: String,
    val insuranceCoverage: String,
    val insuranceCompensationFree: String,
    val insuranceCompensationPaid: String,
    val insuranceCoverageFree: String,
    val insuranceHalfCoverage: String,
    val insuranceOldPrice: String?,
    val insuranceDiscount: Int?,
    val insuranceProvider: InsuranceProvider?,
    val insuranceUrl: String,
    val periodCost: String,
    val periodMinute: Int,
    val periodActivation: Int,
    val items: List<Item>,
    val holdCost: String,
    val descriptionLink: String,
    val subscriptionActive: Boolean,
    val rateType: String,
) {
    /**
     * Equality and copy cover all four fields, so items differing only in isRepeat are not equal.
     */
    data class Item(
        val cost: String,
        val costValue: BigDecimal,
        val periodMinute: Int,
        val isRepeat: Boolean,
    )
}
