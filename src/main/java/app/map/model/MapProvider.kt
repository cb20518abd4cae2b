package app.map.model

/**
 * Список поддерживаемых карт
 */
sealed class MapProvider {
    /**
     * Sealed, so a when over the providers must cover Gis and Google.
     */
    data object Gis: MapProvider()
    data object Google: MapProvider()
}
