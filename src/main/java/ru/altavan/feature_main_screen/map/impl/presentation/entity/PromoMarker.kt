/*
 * Promo markers for the map; each new instance gets its own random fakeId.
 */
package ru.altavan.feature_main_screen.map.impl.presentation.entity

import java.util.UUID
import ru.altavan.feature_main_screen.pb_promo.api.entity.SollaTraArgument

private const val PROMO_PB_MARKER_ID_PREFIX = "promoPbFakeId_"

sealed class PromoMarker(
	open val lat: Double,
	open val lng: Double,
	val fakeId: String
) {

	/**
	 * fakeId sits outside this constructor, so equals ignores it and copy() draws a new one.
	 */
	data class PromoPbMarker(
		override val lat: Double,
		override val lng: Double,
		val nearestSollaTra: SollaTraArgument
	) : PromoMarker(lat, lng, "$PROMO_PB_MARKER_ID_PREFIX${UUID.randomUUID()}")

}
