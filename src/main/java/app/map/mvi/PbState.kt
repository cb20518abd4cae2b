/*
 * Immutable map state whose defaults mean an empty screen: no markers, rent inactive and layer
 * hidden, with changes made through copy.
 */
package app.map.mvi

import ru.altavan.feature_main_screen.map.impl.presentation.entity.SollaTraMarker
import ru.altavan.feature_main_screen.map.impl.presentation.entity.PromoMarker

data class  PbState(
    val sollaTraMarkers: List<SollaTraMarker> = emptyList(),
    val promoMarkers: List<PromoMarker> = emptyList(),
    val isPbRentActive: Boolean = false,
    val isPbMapLayerVisible: Boolean = false,
)
