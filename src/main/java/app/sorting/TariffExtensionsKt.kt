/*
 * Formats BigDecimal amounts for display and maps a rates response's rateType string onto a
 * TariffType.
 */
package app.sorting

import java.math.BigDecimal
import java.math.RoundingMode
import ru.altavan.base_tariffs.api.entity.TariffModel
import ru.altavan.data_transport.api.entity.RatesResponse

fun BigDecimal.toDisplayString(): String {
    val scaled = setScale(2, RoundingMode.HALF_UP)
    // For example, 12.345 rounds to 12.35, 12.5 prints as 12.5, and 12.00 has no fraction left, so
    // it prints as 12.
    return if (scaled.stripTrailingZeros().scale() <= 0) {
        scaled.toInt().toString()
    } else {
        scaled.stripTrailingZeros().toPlainString()
    }
}

fun RatesResponse.toTariffType(): TariffModel.TariffType {
    // Any rateType other than the two fixed kinds gives PERMINUTE.
    return when (rateType) {
        "Fixed" -> TariffModel.TariffType.FIXED
        "FixedHourly" -> TariffModel.TariffType.FIXED_HOURLY
        "Period" -> TariffModel.TariffType.PERMINUTE
        else -> TariffModel.TariffType.PERMINUTE
    }
}
