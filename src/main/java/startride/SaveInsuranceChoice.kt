/*
 * Store action that applies the user's insurance toggle to the state and saves it as ON or OFF
 * through the view model's data store repository.
 */
package startride

import ru.altavan.core_datastore.api.entity.UserInsuranceChoice
import ru.altavan.feature_new_start_ride.impl.presentation.entity.StartRideScreenState
import ru.altavan.feature_new_start_ride.impl.presentation.entity.SubscriptionInsuranceType
import store.StoreScope
import store.updateState

internal class SaveInsuranceChoice(
    private val value: Boolean,
    private val viewModel: StartRideViewModel,
) : suspend (StoreScope<StartRideState, RideSheetEffect>) -> Unit {

    override suspend fun invoke(scope: StoreScope<StartRideState, RideSheetEffect>) {
        // This is computed before the screen check, and a null rate also counts as having a
        // subscription because null is not equal to None.
        val haveSubscription = scope.state.currentRate?.subscriptionInsuranceType != SubscriptionInsuranceType.None
        // The choice is only applied on the default screen
        if (scope.state.screenState != StartRideScreenState.DEFAULT) return
        scope.updateState { state.copy(isInsuranceEnabled = value) }
        val choice = if (value) UserInsuranceChoice.ON else UserInsuranceChoice.OFF
        viewModel.dataStoreRepository.saveInsuranceChoice(choice)
        // Turning insurance off while a subscription applies overwrites the saved OFF with null,
        // so this save must come after the first one.
        if (haveSubscription && !value) {
            viewModel.dataStoreRepository.saveInsuranceChoice(null)
        }
    }
}
