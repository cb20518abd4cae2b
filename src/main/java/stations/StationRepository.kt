/*
 * Lazily caches every mapped station model in memory. The first lookup calls reset, which loads
 * and maps the whole list, and each later lookup searches that list by modelId.
 */
package stations

import api.result.ApiResult
import app.auth2.AuthSession
import powerbank.PowerbankRepository
import stationmodel.SollaTraModelItem
import stationmodel.StationModelRepository

class StationRepository(
    private val pbRepository: PowerbankRepository,
    private val endpointResolver: AuthSession,
) : StationModelRepository {
    private var cachedStations: List<SollaTraModelItem>? = null

    override suspend fun reset() {
        // A failed call or missing data caches an empty list rather than null, so lookups do not
        // retry until reset is called again.
        cachedStations =
            (pbRepository.getSollaTraModels() as? ApiResult.ApiResultSuccess)?.data?.models?.map { it.mapStation(endpointResolver) }.orEmpty()
    }

    override suspend fun getStationModel(modelId: String): SollaTraModelItem? {
        if (cachedStations == null) {
            reset()
        }
        return cachedStations?.firstOrNull { it.modelId == modelId }
    }
}
