package ru.altavan.feature_main_screen.map.impl.presentation.entity

/**
 * Empty defaults let a zone exist without points; isContainsPoints then returns false for it.
 */
data class RentZone(
	val id: String = "",
	val title: String? = null,
	val points: List<LatLng> = emptyList()
)
