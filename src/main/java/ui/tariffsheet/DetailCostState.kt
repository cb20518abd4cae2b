/*
 * Holds a DetailCost breakdown, a tariff colour that is null when none is set, and a flag marking
 * a fixed tariff.
 */
package ui.tariffsheet

import androidx.compose.ui.graphics.Color
import ru.altavan.feature_main_screen.active_ride.impl.presentation.detailcost.models.DetailCost

data class DetailCostState(
    val detailCost: DetailCost = DetailCost(),
    val tariffColor: Color? = null,
    val isFixedTariff: Boolean = false
)
