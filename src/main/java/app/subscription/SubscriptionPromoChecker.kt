/*
 * Decides, from a remote promo-banner config, the subscription API and stored preferences, whether
 * the subscription promo may be frozen or unfrozen, which purchase action to offer, and what to
 * reset when clearing. Each public method fetches the config and the user's subscriptions again on
 * every call. findAvailableSubscription and getNextAction choose the plan code by the same rule,
 * so the two must stay in step. isUnfreezeAllowed writes the season after a true result, so later
 * calls return false until the config season changes.
 */
package app.subscription

import api.result.ApiResult
import app.data.AppPreferences
import app.util3.FeatureCheck
import kotlinx.coroutines.flow.first
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.data_subscription.api.entity.SubscriptionRepository
import ru.altavan.data_subscription.api.entity.response.AvailableSubscriptionsResponse
import ru.altavan.data_subscription.api.entity.response.SubscriptionType
import ru.altavan.data_subscription.api.entity.response.UserSubscriptionsResponse
import subscription.SubscriptionAction
import subscription.SubscriptionActions

class SubscriptionPromoChecker(
    private val flagrConfigRepository: FlagrConfigRepository,
    private val dataStoreRepository: AppPreferences,
    private val subscriptionRepository: SubscriptionRepository,
) : SubscriptionActions {

    /**
     * Called only by clearSubscription, when the config is missing or allows zero shows.
     */
    private suspend fun updatePromoFlags() {
        dataStoreRepository.setBannerClosed(false)
        dataStoreRepository.setHidden(true)
    }

    private suspend fun findAvailableSubscription(): AvailableSubscriptionsResponse.Subscription? {
        // MTS_PRIME is used when FeatureCheck reports the service unavailable, otherwise PLUS.
        val plusCode = if (FeatureCheck.isServiceUnavailable()) {
            SubscriptionType.MTS_PRIME
        } else SubscriptionType.PLUS
        val result = subscriptionRepository.getSubscriptionsAvailable()
        // A failed API result returns null, the same as finding no matching plan.
        val available = if (result is ApiResult.ApiResultSuccess) result.data else return null
        return available?.find { it.code == plusCode }
    }

    override suspend fun isFreezeAllowed(): Boolean {
        val config = flagrConfigRepository.getSubscriptionPromoBannerConfig()
        // A missing config counts as zero shows, which makes the method return false.
        val trips = config?.amountShows ?: 0
        val availableSubscription = findAvailableSubscription()
        if (availableSubscription == null || trips == 0) return false
        val result = subscriptionRepository.getMySubscriptions()
        // Only the first subscription is checked. A failed call leaves it null, and null passes
        // both status checks below.
        val activeSubscription = if (result is ApiResult.ApiResultSuccess) result.data?.firstOrNull() else null
        val isNotificationEnabled = dataStoreRepository.isNotificationsEnabled()
        val isLocationEnabled = dataStoreRepository.observeLocationTracking().first()
        val tripCount = dataStoreRepository.getCurrentActivityCount()
        // Notifications must be off and location tracking on. With amountShows 3, a count of 3
        // still shows (<=) and a count of 4 does not.
        val isShow = activeSubscription?.status != UserSubscriptionsResponse.Subscription.Status.Active &&
                activeSubscription?.status != UserSubscriptionsResponse.Subscription.Status.Cancelled &&
                !isNotificationEnabled &&
                isLocationEnabled &&
                tripCount <= trips
        return isShow
    }

    override suspend fun isUnfreezeAllowed(): Boolean {
        val config = flagrConfigRepository.getSubscriptionPromoBannerConfig()
        val season = config?.season ?: ""
        // A missing or empty season always returns false.
        if (season == "") return false
        val availableSubscription = findAvailableSubscription()
        val isSaved = (availableSubscription != null)
        // True when the stored season already equals the config season, and in that case
        // unfreezing is blocked.
        val isSeasonChanged = (dataStoreRepository.getSeason() == season)
        val result = subscriptionRepository.getMySubscriptions()
        val activeSubscription = if (result is ApiResult.ApiResultSuccess) result.data?.firstOrNull() else null
        val isExistSubscription = activeSubscription?.status == UserSubscriptionsResponse.Subscription.Status.Active ||
                activeSubscription?.status == UserSubscriptionsResponse.Subscription.Status.Cancelled
        when {
            isSeasonChanged || isExistSubscription || isSaved.not() -> return false
            else -> {
                // The season is stored before returning true, so a repeat call in the same season
                // returns false.
                dataStoreRepository.saveSeason(season)
                return true
            }
        }
    }

    override suspend fun getNextAction(): SubscriptionAction {
        val result = subscriptionRepository.getMySubscriptions()
        val mySubscriptions = if (result is ApiResult.ApiResultSuccess) result.data else null
        val plusCode = if (FeatureCheck.isServiceUnavailable()) {
            SubscriptionType.MTS_PRIME
        } else SubscriptionType.PLUS
        val mySubscription = mySubscriptions?.find { it.code == plusCode }
        val availableSubscription = findAvailableSubscription()
        // The id is empty when no plan is available or the call failed.
        val availableSubscriptionId = availableSubscription?.id ?: ""
        return when {
            // Renewal is chosen only when the matching plan is Expired. Any other status, or no
            // plan at all, falls through to buying the available plan.
            mySubscription?.status == UserSubscriptionsResponse.Subscription.Status.Expired -> {
                SubscriptionAction.RenewSubscriptionAction(subscriptionId = mySubscription.id ?: "")
            }

            else -> {
                SubscriptionAction.BuySubscriptionAction(subscriptionId = availableSubscriptionId)
            }
        }
    }

    override suspend fun clearSubscription() {
        val flagrConfig = flagrConfigRepository.getSubscriptionPromoBannerConfig()
        val showCount = flagrConfig?.amountShows ?: 0
        if (flagrConfig == null || showCount == 0) {
            updatePromoFlags()
        } else {
            val activeSubscription = subscriptionRepository.getMySubscriptions()
            // A successful non-empty list returns without changes. A failed call or an empty list
            // falls through to logout.
            if (activeSubscription is ApiResult.ApiResultSuccess && !activeSubscription.data.isNullOrEmpty()) return
            dataStoreRepository.logout()
        }
    }
}
