/*
 * Handles each subscription pushed into it by fetching MTS tokens and two feature flags, and it
 * may trigger promo-banner and period-text loads on the view model. It then stores the mapped
 * subscription view and the ID token in screen state. The steps run one after another in the
 * emitting coroutine, so the state update is the last step.
 */
package feature.subscription.management

import kotlinx.coroutines.flow.FlowCollector
import api.result.ApiResult
import ru.altavan.data_subscription.api.entity.response.UserSubscriptionsResponse

class SubscriptionLoader(
    private val viewModel: SubscriptionManagementViewModel
) : FlowCollector<UserSubscriptionsResponse.Subscription?> {
    override suspend fun emit(value: UserSubscriptionsResponse.Subscription?) =
        handleSubscription(value)

    suspend fun handleSubscription(subscription: UserSubscriptionsResponse.Subscription?) {
        // A null subscription ends the call early and leaves the state untouched.
        if (subscription == null) return

        // Any token result other than ApiResult.ApiResultSuccess yields null, and mtsIdToken is then stored
        // as an empty string.
        val mtsTokensResponse =
            (viewModel.melsaLioRepository.getMtsTokens() as? ApiResult.ApiResultSuccess)?.data

        viewModel.loadPromoBanners()
        val isTrialPeriodChangingEnabled =
            viewModel.flagrConfigRepository.getChangePremiumPeriodConfig()?.isChangePeriodEnabled
                ?: false

        val isMultiplePeriodsEnabled =
            viewModel.flagrConfigRepository.getMultipleSubscriptionPeriodsConfig()
                ?.isMultiplePeriodsEnabled ?: false

        // Period text loads only when both flags are on, and a missing config counts as off.
        if (isMultiplePeriodsEnabled && isTrialPeriodChangingEnabled) {
            viewModel.loadPeriodText()
        }

        // Copy changes only these two fields and keeps all others, isLoading included, as they
        // were.
        viewModel.updateState {
            it.copy(
                subscriptionView = viewModel.brabeRoSubscriptionMapper.toSubscriptionView(subscription),
                mtsIdToken = mtsTokensResponse?.mtsIdToken ?: ""
            )
        }
    }
}
