package stationmodel

interface StationModelRepository {
    /**
     * Returns the item for the given model id.
     */
    suspend fun getStationModel(modelId: String): SollaTraModelItem
    /**
     * Drops whatever the repository holds.
     */
    suspend fun reset()
}
