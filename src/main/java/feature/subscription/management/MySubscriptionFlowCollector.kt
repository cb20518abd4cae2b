/*
 * Turns each incoming subscription into the interactor's flow for that subscription's id and
 * forwards everything that flow emits. Its signature matches the lambda taken by transform-style
 * flow operators.
 */
package feature.subscription.management

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import ru.altavan.data_subscription.api.entity.response.UserSubscriptionsResponse

class MySubscriptionFlowCollector(
    private val viewModel: SubscriptionManagementViewModel
) : suspend (FlowCollector<UserSubscriptionsResponse.Subscription?>, UserSubscriptionsResponse.Subscription?) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<UserSubscriptionsResponse.Subscription?>,
        subscription: UserSubscriptionsResponse.Subscription?
    ) {
        // A null subscription is looked up with an empty id. emitAll suspends until the inner flow
        // completes.
        collector.emitAll(
            viewModel.subscriptionInteractor.getMySubscriptionFlow(
                subscription?.id ?: ""
            )
        )
    }
}
