/*
 * Posts a ShowLorroDorSheet effect built from the city, order and vendor ids of the ride on the
 * current page.
 */
package app.activeride

import org.orbitmvi.orbit.syntax.Syntax

internal class LorroDorCollector : suspend (Syntax<ActiveRideState, MainScreenEffect>) -> Unit {
    override suspend fun invoke(
        store: Syntax<ActiveRideState, MainScreenEffect>
    ) {
        // getOrNull keeps an out-of-range page from throwing. With no ride there, every id becomes
        // an empty string.
        val rentOrder = store.state.activeRides.getOrNull(store.state.currentPage)
        val cityId = rentOrder?.vehicle?.transport?.cityId ?: ""
        val orderId = rentOrder?.orderId ?: ""
        val vendorId = rentOrder?.vehicle?.transport?.vendorId ?: ""
        store.postSideEffect(MainScreenEffect.ShowLorroDorSheet(cityId, orderId, vendorId))
    }
}
