/*
 * Maps a rate's rateType string onto the TariffType enum.
 */
package app.ordering

import ru.altavan.data_ordering.api.entity.RatesResponse
import ru.altavan.feature_main_screen.active_ride_old.api.entity.TariffModel.TariffType

class RateTariffMapper {

    fun toTariffType(rate: RatesResponse): TariffType {
        // The match is exact and case-sensitive, so "Period" and any other value, such as "fixed",
        // fall back to PERMINUTE.
        return when (rate.rateType) {
            "FixedHourly" -> TariffType.FIXED_HOURLY
            "Fixed"       -> TariffType.FIXED
            "Period"      -> TariffType.PERMINUTE
            else          -> TariffType.PERMINUTE
        }
    }

}
