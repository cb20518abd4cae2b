package stationmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

interface StationModelRepository {
    /**
     * Returns the item for the given model id.
     */
    suspend fun getStationModel(modelId: String): SollaTraModelItem?
    /**
     * Drops whatever the repository holds.
     */
    suspend fun reset()
    /**
     * Emits when the station models behind the repository change; none by default.
     */
    val sourcesUpdated: Flow<Unit> get() = emptyFlow()
}
