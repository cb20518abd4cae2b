/*
 * Map marker data for one SollaTra point, holding its position, availability flags and optional
 * pin images.
 */
package ru.altavan.feature_main_screen.map.impl.presentation.entity

data class SollaTraMarker(
	val id: String,
	val isAvailable: Boolean,
	val lat: Double = 0.0,
	val lng: Double = 0.0,
	val hasEmptySlots: Boolean,
	val hasAvailableDevices: Boolean,
	val modelId: String? = null,
	val pinUrl: PinUrl? = null,
	val hasOffer: Boolean
) {
	/**
	 * Pin image URLs for each size or state; any of them may be null.
	 */
	data class PinUrl(
		val dot: String? = null,
		val small: String? = null,
		val large: String? = null,
		val selected: String? = null
	)
}
