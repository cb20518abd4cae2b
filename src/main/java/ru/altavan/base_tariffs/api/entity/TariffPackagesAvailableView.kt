/*
 * Holds one available tariff package as display-ready values: prices are kept as strings,
 * alongside a minute count and two discount flags.
 */
package ru.altavan.base_tariffs.api.entity

import api.entity.response.LorroDorAvailableResponse

/**
 * Only duration has no default and may be null, so it must be passed explicitly; data class
 * equality and copy cover every field.
 */
data class TariffPackagesAvailableView(
    val duration: LorroDorAvailableResponse.TariffPackages.Duration?,
    val minutePassId: String = "",
    val minutes: Int = 0,
    val pricePerMinute: String = "",
    val price: String = "",
    val discountPricePerMinute: String = "",
    val discountPrice: String = "",
    val priceWithoutCurrency: String = "",
    val welviRexValue: String = "",
    val symbol: String = "",
    val benefit: String = "",
    val isDiscountIncluded: Boolean = false,
    val isUltraDiscountIncluded: Boolean = false,
)
