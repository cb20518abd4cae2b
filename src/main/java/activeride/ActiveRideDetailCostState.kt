/*
 * The one value the screen draws; null, the default, leaves it blank.
 */
package activeride

import ru.altavan.feature_main_screen.active_ride_old.impl.presentation.detail_cost.ActiveRideDetailCostModel

internal data class ActiveRideDetailCostState(
	val activeRideModel: ActiveRideDetailCostModel? = null,
)
