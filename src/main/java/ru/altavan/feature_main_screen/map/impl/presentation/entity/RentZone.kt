package ru.altavan.feature_main_screen.map.impl.presentation.entity

/**
 * Empty defaults let a zone exist without points; isContainsPoints then returns false for it.
 */
data class RentZone(
	val id: String = "",
	val title: String? = null,
	val points: List<LatLng> = emptyList(),
	val status: CityStatus = CityStatus.AVAILABLE
) {
	/**
	 * Whether the zone's city is open for rides or frozen.
	 */
	enum class CityStatus {
		AVAILABLE,
		FROZEN
	}
}
