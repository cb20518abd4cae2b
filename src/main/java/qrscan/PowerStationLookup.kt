/*
 * Turns a scanned station code into a StationResult by asking the powerbank repository for station
 * info and mapping any returned payload to Success, otherwise to Error.
 */
package qrscan

import api.result.ApiResult
import powerbank.PowerbankRepository
import ru.altavan.feature_qr_scanner.impl.domain.mapper.mapToPowerStationInfo

class PowerStationLookup(
    private val powerbankRepository: PowerbankRepository,
) {

    suspend fun fetchStation(scannedData: String): StationResult {
        return when (val apiResult = powerbankRepository.getPowerStationInfo(scannedData, EMPTY_QUERY_HASH)) {
            is ApiResult.ApiResultError -> StationResult.Error(apiResult.message)
            is ApiResult.ApiResultSuccess -> {
                // A successful call whose responseData is null still yields an Error, with no
                // message.
                apiResult.data.responseData?.let { dto -> StationResult.Success(dto.mapToPowerStationInfo()) }
                    ?: StationResult.Error()
            }
        }
    }

    companion object {
        private const val EMPTY_QUERY_HASH = "tariff"
    }
}
