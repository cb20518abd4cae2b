/*
 * Outcome of a station lookup: mapped station data, or an error with an optional message.
 */
package qrscan

import ru.altavan.feature_pb_rent_start.api.entity.SollaTra

sealed class StationResult {
    data class Error(val message: String? = null) : StationResult()
    data class Success(val data: SollaTra) : StationResult()
}
