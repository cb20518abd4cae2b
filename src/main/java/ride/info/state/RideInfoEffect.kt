/*
 * Only effect variant: it carries a DetailCost for the UI to show.
 */
package ride.info.state

import ru.altavan.feature_main_screen.active_ride.impl.presentation.detailcost.models.DetailCost

sealed class RideInfoEffect {
    data class ShowCost(val detailCost: DetailCost) : RideInfoEffect()
}
