/*
 * Works out whether the user's PLUS subscription can be frozen, unfrozen or bought, and which
 * freeze stage a given subscription is in. It combines a freeze date and banner flag from the flag
 * configuration with the user's subscription list from the repository. The freeze date from
 * getExpiryDate is the cutoff for every date comparison. Repository errors make the boolean checks
 * return false, while getFreezeStatus passes the error back to the caller.
 */
package app.subscription

import api.result.ApiResult
import app.util3.parseDate
import subscription.SubscriptionState

import java.util.Date

import ru.altavan.base_subscriptions.api.entity.SolmeNoDomain
import ru.altavan.base_subscriptions.api.entity.SubscriptionFreezeStatus
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.data_subscription.api.entity.SubscriptionRepository
import ru.altavan.data_subscription.api.entity.response.SubscriptionType
import ru.altavan.data_subscription.api.entity.response.UserSubscriptionsResponse

class SubscriptionFreezeService(
    private val flagrConfig: FlagrConfigRepository,
    private val subscriptionRepository: SubscriptionRepository
) : SubscriptionState {

    override fun isActive(): Boolean {
        // A missing configuration reads as disabled.
        return flagrConfig.getSubscriptionFreezeConfig()?.isMapFreezeBannerEnabled ?: false
    }

    override fun getExpiryDate(): Date? {
        return flagrConfig.getSubscriptionFreezeConfig()?.freezeDate
    }

    override suspend fun canFreeze(): Boolean {
        // Without a configured freeze date, freezing is never offered.
        val expiryDate = getExpiryDate() ?: return false
        // Any non-success result counts as having no subscriptions, and only the first PLUS entry
        // is examined.
        val subscriptions = subscriptionRepository.getMySubscriptions() as? ApiResult.ApiResultSuccess
        return subscriptions?.data?.orEmpty()?.firstOrNull {
            it.code == SubscriptionType.PLUS
        }?.let {
            when (it.status) {
                // A cancelled plan qualifies only if its paid period reaches the freeze date. An
                // end period on the freeze date itself passes (>=), and one a day earlier fails. A
                // missing or unparsable end period gives false.
                UserSubscriptionsResponse.Subscription.Status.Cancelled -> it.endPeriod?.let { subscriptionDate ->
                    val nextPurchaseDate = subscriptionDate.parseDate()
                    nextPurchaseDate != null && nextPurchaseDate >= expiryDate
                } ?: false

                UserSubscriptionsResponse.Subscription.Status.Active -> true
                else -> false
            }
        } ?: false
    }

    override suspend fun canUnfreeze(): Boolean {
        // Unfreezing follows exactly the same rule as buying.
        return canBuy()
    }

    override suspend fun canBuy(): Boolean {
        // True only when the first PLUS subscription has freezeDays set. An error, no PLUS entry
        // or a null freezeDays all give false.
        return (subscriptionRepository.getMySubscriptions() as? ApiResult.ApiResultSuccess)
            ?.data
            ?.orEmpty()
            ?.firstOrNull {
                it.code == SubscriptionType.PLUS
            }?.freezeDays != null
    }

    override fun getLandingInfo(): SolmeNoDomain? {
        return flagrConfig.getSubscriptionFreezeConfig()?.solmeNoData?.let {
            // Built purely from configuration data, with the last two arguments always null.
            SolmeNoDomain(
                it.type,
                it.imageUrl,
                it.title,
                it.description,
                null,
                null
            )
        }
    }

    override suspend fun getFreezeStatus(subscriptionId: String): ApiResult<SubscriptionFreezeStatus> {
        val subscriptions = subscriptionRepository.getMySubscriptions(false)
        // The error is returned unchanged, so the cast below only ever sees a success.
        if (subscriptions is ApiResult.ApiResultError) return subscriptions

        // An id not in the list is reported as not frozen rather than as an error.
        val subscription = (subscriptions as ApiResult.ApiResultSuccess).data
            .firstOrNull { subscription -> subscription.id == subscriptionId }
            ?: return ApiResult.ApiResultSuccess(SubscriptionFreezeStatus.NOT_FROZEN)

        // Both dates must parse and a freeze date must exist before FROZEN can be reported.
        // Otherwise even a subscription with freezeDays set comes back NOT_FROZEN.
        val nextPurchaseDate = subscription.nextPurchase?.let { it.parseDate() }
            ?: return ApiResult.ApiResultSuccess(SubscriptionFreezeStatus.NOT_FROZEN)
        val endPeriodDate = subscription.endPeriod?.let { it.parseDate() }
            ?: return ApiResult.ApiResultSuccess(SubscriptionFreezeStatus.NOT_FROZEN)
        val freezeDate = getExpiryDate() ?: return ApiResult.ApiResultSuccess(SubscriptionFreezeStatus.NOT_FROZEN)

        // A set freezeDays outranks status and dates.
        if (subscription.freezeDays != null) {
            return ApiResult.ApiResultSuccess(SubscriptionFreezeStatus.FROZEN)
        }

        // The comparisons are strict, so a date equal to the freeze date matches no branch. For
        // example, an Active subscription whose next purchase falls exactly on the freeze date
        // ends in the else branch as NOT_FROZEN.
        return when {
            subscription.status == UserSubscriptionsResponse.Subscription.Status.Active &&
                    nextPurchaseDate < freezeDate -> {
                ApiResult.ApiResultSuccess(SubscriptionFreezeStatus.PRE_FREEZE_LAST_PURCHASE)
            }

            subscription.status == UserSubscriptionsResponse.Subscription.Status.Cancelled &&
                    endPeriodDate < freezeDate -> {
                ApiResult.ApiResultSuccess(SubscriptionFreezeStatus.NOT_FROZEN)
            }

            subscription.status == UserSubscriptionsResponse.Subscription.Status.Active &&
                    nextPurchaseDate > freezeDate -> {
                ApiResult.ApiResultSuccess(SubscriptionFreezeStatus.PRE_FREEZE)
            }

            subscription.status == UserSubscriptionsResponse.Subscription.Status.Cancelled &&
                    endPeriodDate > freezeDate -> {
                ApiResult.ApiResultSuccess(SubscriptionFreezeStatus.PRE_FREEZE)
            }

            else -> ApiResult.ApiResultSuccess(SubscriptionFreezeStatus.NOT_FROZEN)
        }
    }

}
