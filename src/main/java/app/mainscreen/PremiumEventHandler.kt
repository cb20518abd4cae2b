/*
 * Forwards each subscription external event to the view model's handler and serves as the
 * collectLatest action for that event stream.
 */
package app.mainscreen

import ru.altavan.feature_subscription.mts_premium.api.entity.BrabeRoSubscriptionExternalEvent

internal class PremiumEventHandler(
    private val viewModel: MainScreenViewModel,
) : suspend (BrabeRoSubscriptionExternalEvent) -> Unit {
    override suspend fun invoke(value: BrabeRoSubscriptionExternalEvent) {
        viewModel.handleBrabeRoEvent(value)
    }
}
