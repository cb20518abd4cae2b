/*
 * Turns the minute-package response into one packages-sheet view for each entry, keeping the
 * server's order; a null entry list gives an empty list.
 */
package app.mapper

import api.entity.response.LorroDorAvailableResponse
import ru.altavan.base_tariffs.api.entity.TariffPackagesAvailableView

/**
 * Maps the available minute packages response to the views of the packages sheet; missing prices
 * become empty strings and missing flags false.
 */
class LorroDorMapper {

    /**
     * Price fields take the server's display text, while priceWithoutCurrency prints the raw
     * amount in plain notation, so 1.5E+2 becomes "150". welviRexValue is always "0" here.
     */
    fun map(response: LorroDorAvailableResponse, availableMinutes: Int?): List<TariffPackagesAvailableView> =
        response.entries.orEmpty().map { entry ->
            TariffPackagesAvailableView(
                duration = entry.duration,
                minutePassId = entry.minutePassId.orEmpty(),
                minutes = entry.minutes ?: 0,
                pricePerMinute = entry.pricePerMinute?.displayValue.orEmpty(),
                price = entry.price?.displayValue.orEmpty(),
                discountPricePerMinute = entry.discountPricePerMinute?.displayValue.orEmpty(),
                discountPrice = entry.discountPrice?.displayValue.orEmpty(),
                priceWithoutCurrency = entry.price?.value?.toPlainString().orEmpty(),
                welviRexValue = "0",
                benefit = entry.benefit?.displayValue.orEmpty(),
                isDiscountIncluded = entry.isDiscountIncluded ?: false,
                isUltraDiscountIncluded = entry.isUltraDiscountIncluded ?: false,
            )
        }
}
