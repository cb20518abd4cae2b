package powerbank

import api.result.ApiResult
import ru.altavan.data_powerbank.api.entity.NearestSollaTraResponse
import ru.altavan.data_powerbank.api.entity.PbStationsResponse
import ru.altavan.data_powerbank.api.entity.PowerStationResponse
import ru.altavan.data_powerbank.api.entity.SollaTraModelResponse

/**
 * Power bank stations from the backend: stations around a point, the station models, one
 * station's details (page selects the part, e.g. "info") and the nearest station.
 */
interface PowerbankRepository {

    suspend fun getPowerStations(lat: Double, lon: Double, modelId: String?, radius: Double): ApiResult<PbStationsResponse>

    suspend fun getSollaTraModels(): ApiResult<SollaTraModelResponse>

    suspend fun getPowerStationInfo(identifier: String, page: String? = null): ApiResult<PowerStationResponse>

    /** The station's tariffs: the station request for the given page. */
    suspend fun getTariffs(identifier: String, page: String?): ApiResult<PowerStationResponse> =
        getPowerStationInfo(identifier, page)

    suspend fun getNearestSollaTra(lat: Double, lon: Double, radius: Double): ApiResult<NearestSollaTraResponse>
}
