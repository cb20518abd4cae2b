package marker

/**
 * A city's marker on the map, as CityMarkerFactory builds it from a city: its position, the kind of
 * icon drawn, the city name shown on a bubble, and the id the map object carries (ending in
 * "_city_marker", which is how a tap on it is told apart).
 */
data class CityMarker(
    val id: String,
    val latitude: Double,
    val longitude: Double,
    val markerType: CityMarkerType,
    val altText: String,
    val cityId: String,
    val markerId: String,
    val anchor: MarkerAnchor,
) {
    /** The position and anchor under the names the map engine's marker builder reads. */
    fun lat(): Double = latitude

    fun lng(): Double = longitude

    fun offset(): MarkerAnchor = anchor

    /**
     * The names the map view reads: the id its map object carries, the bubble text, the kind of
     * icon drawn and the key its icon state is compared by (the zoom type).
     */
    val transportLabelType: String get() = markerId

    val iconText: String get() = altText

    val iconStyle: CityMarkerType get() = markerType

    val userData: String get() = cityId
}
