/*
 * Decides whether to offer a premium-upgrade bottom sheet and builds the argument for it.
 * checkPremiumButtonSheet stores the first flagged subscription in pendingSubscription, and
 * createChangingToPremiumArgument reads it later, so the check should run first. If nothing is
 * stored, the argument falls back to zero freeze days and the PLUS name.
 */
package app.mapscreen

import api.result.ApiResult
import app.data.AppPreferences
import ru.altavan.data_subscription.api.entity.SubscriptionRepository
import ru.altavan.data_subscription.api.entity.response.SubscriptionType
import ru.altavan.data_subscription.api.entity.response.UserSubscriptionsResponse
import ru.altavan.feature_subscription.plus.api.entity.SubscriptionChangingToPremiumArgument

class PremiumSubscriptionChecker(
    private val subscriptionRepository: SubscriptionRepository,
    private val dataStoreRepository: AppPreferences
) {

    /**
     * Null until a successful check finds a flagged subscription, and reset to null when the
     * request fails. The early return for a completed ride leaves it unchanged.
     */
    private var pendingSubscription: UserSubscriptionsResponse.Subscription? = null

    fun createChangingToPremiumArgument(): SubscriptionChangingToPremiumArgument {
        return SubscriptionChangingToPremiumArgument(
            freezeDays = pendingSubscription?.freezeDays ?: 0,
            oldSubscriptionName = pendingSubscription?.code?.let {
                // Every branch and the null fallback give the PLUS name.
                when (it) {
                    SubscriptionType.PLUS -> SubscriptionChangingToPremiumArgument.ChangingToPremiumSubscriptionType.PLUS.subscriptionName
                    else -> SubscriptionChangingToPremiumArgument.ChangingToPremiumSubscriptionType.PLUS.subscriptionName
                }
            } ?: SubscriptionChangingToPremiumArgument.ChangingToPremiumSubscriptionType.PLUS.subscriptionName,
        )
    }

    suspend fun checkPremiumButtonSheet(): Boolean {
        if (dataStoreRepository.isRideCompleted()) return false
        return when (val response = subscriptionRepository.getMySubscriptions(forceUpdate = false)) {
            is ApiResult.ApiResultSuccess -> {
                // A null list, or a list with no flagged entry, leaves this null, so the method
                // returns false.
                pendingSubscription = response.data?.firstOrNull { it.shouldShowPremiumSubscriptionButtonSheet == true }
                pendingSubscription != null
            }
            else -> {
                pendingSubscription = null
                false
            }
        }
    }
}
