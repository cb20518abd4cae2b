/*
 * Writes each non-null user subscription into the view model state as its view form and ends
 * loading; null emissions change nothing, so isLoading stays true until a subscription arrives.
 */
package app.subscription2

import kotlinx.coroutines.flow.FlowCollector
import ru.altavan.data_subscription.api.entity.response.UserSubscriptionsResponse
import ru.altavan.feature_subscription.impl.presentation.management.entity.toView

internal class SubscriptionCollector(private val viewModel: SubscriptionManagementViewModel) : FlowCollector<UserSubscriptionsResponse.Subscription?> {
    override suspend fun emit(value: UserSubscriptionsResponse.Subscription?) {
        value?.apply {
            viewModel.updateState {
                it.copy(
                    subscription = value.toView(),
                    isLoading = false,
                    isRenewal = value.status == UserSubscriptionsResponse.Subscription.Status.Active
                )
            }
        }
    }
}
