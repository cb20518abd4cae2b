/*
 * Wraps a subscription repository with rules for buying, reading, freezing, renewing and
 * cancelling subscriptions, and returns ApiResult values or plain booleans to callers. Each
 * changing call forwards to the repository and, on success, asks the repository to refresh its
 * subscription cache before returning. Because these are suspend calls, that refresh finishes
 * before the caller gets the result. Purchase and cancellation outcomes are also reported through
 * the logger with fixed type and action tags. Read calls either pass repository results through,
 * rebuild them with a narrowed payload, or collapse errors into false. Calls that return flows
 * derive their streams from the repository's subscriptions flow.
 */
package ru.altavan.data_subscription.api.entity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.merge
import api.result.ApiResult
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.data_subscription.api.entity.request.PeriodRequest
import ru.altavan.data_subscription.api.entity.request.SubscriptionBuyRequestBody
import ru.altavan.data_subscription.api.entity.response.AvailableSubscriptionsResponse
import ru.altavan.data_subscription.api.entity.response.SubscriptionsPromoBannersResponse
import ru.altavan.data_subscription.api.entity.response.UserSubscriptionsResponse

/**
 * Holds no mutable state of its own: cached subscription data lives behind the repository, and the
 * logger is used only by the purchase and cancellation paths.
 */
class SubscriptionInteractor(
    private val subscriptionRepository: SubscriptionRepository,
    private val logger: Logger
) {

    /**
     * isTrial defaults to false, while purchaseScenario has no default and must always be passed,
     * even as null.
     */
    suspend fun buySubscription(
        subscriptionId: String,
        period: PeriodRequest,
        isTrial: Boolean = false,
        purchaseScenario: SubscriptionBuyRequestBody.PurchaseScenario?
    ): ApiResult<Unit> {
        return when (val result = subscriptionRepository.buySubscription(subscriptionId, period, isTrial, purchaseScenario)) {
            is ApiResult.ApiResultError -> {
                // The log gets an empty string when the error message is null. The returned error
                // keeps the original nullable message but carries no status code.
                logger.createErrorLog(BUY_SUBSCRIPTION_ERROR_MESSAGE, result.message.orEmpty())
                        .withType(SUBSCRIPTION_LOG_TYPE)
                        .withAction(SUBSCRIPTION_ERROR)
                        .send()

                ApiResult.ApiResultError(result.message)
            }
            is ApiResult.ApiResultSuccess -> {
                logger.createInfoLog(BUY_SUBSCRIPTION_SUCCESS_MESSAGE)
                    .withType(SUBSCRIPTION_LOG_TYPE)
                    .withAction(SUBSCRIPTION_SUCCESS_PURCHASE)
                    .send()
                // The cache refresh runs after the success log is sent and before the success
                // result is built.
                subscriptionRepository.updateSubscriptionCache()
                ApiResult.ApiResultSuccess(result.data)
            }
        }
    }

    /**
     * Returns the repository result as is, so every field of an error reaches the caller.
     */
    suspend fun getUserSubscriptions(): ApiResult<List<UserSubscriptionsResponse.Subscription>> {
        return subscriptionRepository.getMySubscriptions()
    }

    suspend fun getMySubscriptions(): ApiResult<List<UserSubscriptionsResponse.Subscription>> {
        // Rebuilds an error with only its message and status code, so a throwable attached by the
        // repository is not forwarded here.
        return when (val result = subscriptionRepository.getMySubscriptions()) {
            is ApiResult.ApiResultError -> {
                ApiResult.ApiResultError(result.message, result.statusCode)
            }
            is ApiResult.ApiResultSuccess -> {
                ApiResult.ApiResultSuccess(result.data)
            }
        }
    }

    /**
     * The returned flow is built from the repository's subscriptions flow together with the
     * requested id.
     */
    suspend fun getMySubscriptionFlow(subscriptionId: String): Flow<UserSubscriptionsResponse.Subscription?> {
        return SubscriptionInteractorGetMySubscriptionFlowInlinedMapClosure(
            subscriptionRepository.getMySubscriptionsFlow(),
            subscriptionId
        )
    }
    
    suspend fun getMtsSubscriptionFlow(): Flow<UserSubscriptionsResponse.Subscription?> {
        return SubscriptionInteractorGetMtsSubscriptionFlowInlinedMapClosure(
            subscriptionRepository.getMySubscriptionsFlow()
        )
    }

    suspend fun getSubscriptionBannerUpdateFlow(): Flow<Unit> {
        // distinctUntilChanged drops emissions equal to the one just before, so re-emitting an
        // unchanged list does not count as a banner update.
        val subscriptionFlow = SubscriptionInteractorGetSubscriptionBannerUpdateFlowInlinedMapClosure(
            subscriptionRepository.getMySubscriptionsFlow()
                .distinctUntilChanged()
        )
        // merge collects both sources concurrently and emits whenever either one emits, with no
        // ordering between them.
        return merge(
            subscriptionFlow,
            subscriptionRepository.getUserSubscriptionBought()
        )
    }

    /**
     * forceUpdate is passed to the repository. A successful load with no matching id is still a
     * success: for ids a and b, asking for c yields ApiResultSuccess(null). If ids repeat, the
     * first match is returned.
     */
    suspend fun getMySubscription(subscriptionId: String, forceUpdate: Boolean = false): ApiResult<UserSubscriptionsResponse.Subscription?> {
        return when (val result = subscriptionRepository.getMySubscriptions(forceUpdate)) {
            is ApiResult.ApiResultError -> {
                ApiResult.ApiResultError(result.message, result.statusCode)
            }

            is ApiResult.ApiResultSuccess -> {
                ApiResult.ApiResultSuccess(result.data.firstOrNull { it.id == subscriptionId })
            }
        }
    }

    suspend fun canFreezeSubscription(subscriptionId: String): Boolean {
        // Any repository error reads as false, as does a response whose canFreeze is null, so
        // callers cannot tell a refused freeze from a failed request.
        return when (val result = subscriptionRepository.canFreezeSubscription(subscriptionId)) {
            is ApiResult.ApiResultError -> {
                false
            }

            is ApiResult.ApiResultSuccess -> {
                result.data.canFreeze ?: false
            }
        }
    }

    suspend fun applyFreezeOffer(subscriptionId: String): ApiResult<Unit> {
        return when (val result = subscriptionRepository.applyFreezeOffer(subscriptionId)) {
            is ApiResult.ApiResultError -> {
                ApiResult.ApiResultError(result.message, result.statusCode)
            }

            is ApiResult.ApiResultSuccess -> {
                // The cache is refreshed only on success; a failed freeze leaves it untouched.
                subscriptionRepository.updateSubscriptionCache()
                ApiResult.ApiResultSuccess(result.data)
            }
        }
    }

    suspend fun renewSubscription(subId: String): ApiResult<Unit> {
        return when (val result = subscriptionRepository.renewSubscription(subId)) {
            is ApiResult.ApiResultError -> {
                // This error branch also forwards the throwable along with message and status
                // code.
                ApiResult.ApiResultError(result.message, result.statusCode, result.throwable)
            }
            is ApiResult.ApiResultSuccess -> {
                subscriptionRepository.updateSubscriptionCache()
                ApiResult.ApiResultSuccess(result.data)
            }
        }
    }

    suspend fun cancelSubscription(id: String): ApiResult<Boolean> {
        return when (val result = subscriptionRepository.cancelSubscription(id)) {
            is ApiResult.ApiResultError -> {
                // toString turns a null message into the text null in the log. The state field is
                // logged as on in this branch and off in the success branch.
                logger.createErrorLog(SUBSCRIPTION_TOGGLE_AUTO_RENEWAL_STATE_ERROR_MESSAGE, result.message.toString())
                    .withType(SUBSCRIPTION_MANAGEMENT_LOG_TYPE)
                    .withAction(SUBSCRIPTION_TOGGLE_AUTO_RENEWAL_STATE)
                    .withField(STATE_FIELD, LOG_STATE_ON)
                    .send()
                ApiResult.ApiResultError(result.message, result.statusCode)
            }
            is ApiResult.ApiResultSuccess -> {
                logger.createInfoLog(SUBSCRIPTION_TOGGLE_AUTO_RENEWAL_STATE_SUCCESS_MESSAGE)
                    .withType(SUBSCRIPTION_MANAGEMENT_LOG_TYPE)
                    .withAction(SUBSCRIPTION_TOGGLE_AUTO_RENEWAL_STATE)
                    .withField(STATE_FIELD, LOG_STATE_OFF)
                    .send()
                // The refresh is awaited before the boolean result is built, so the cache already
                // reflects the cancellation when the caller resumes.
                subscriptionRepository.updateSubscriptionCache()
                // A success response whose succeeded flag is null becomes ApiResultSuccess(false),
                // so callers must check the boolean as well as the result type.
                ApiResult.ApiResultSuccess(result.data.succeeded ?: false)
            }
        }
    }

    suspend fun getAvailableSubscriptions(): ApiResult<List<AvailableSubscriptionsResponse.Subscription>> {
        return when (val result = subscriptionRepository.getSubscriptionsAvailable()) {
            is ApiResult.ApiResultError -> {
                ApiResult.ApiResultError(result.message, result.statusCode)
            }

            is ApiResult.ApiResultSuccess -> {
                ApiResult.ApiResultSuccess(result.data)
            }
        }
    }


    /**
     * An error gives false. An empty list also gives false, since any on an empty collection is
     * false. One active entry among several is enough for true.
     */
    suspend fun hasActiveSubscription(forceUpdate: Boolean = false): Boolean {
        return when (val result = subscriptionRepository.getMySubscriptions(forceUpdate)) {
            is ApiResult.ApiResultError -> false
            is ApiResult.ApiResultSuccess -> result.data?.any { it.isStatusActive } ?: false
        }
    }

    /**
     * forceUpdate is forwarded; on error only the message and status code are carried over.
     */
    suspend fun getSubscriptionsPromoBanners(forceUpdate: Boolean = false): ApiResult<List<SubscriptionsPromoBannersResponse.SubscriptionInfo>> {
        return when (val result = subscriptionRepository.getSubscriptionsPromoBanners(forceUpdate)) {
            is ApiResult.ApiResultError -> {
                ApiResult.ApiResultError(result.message, result.statusCode)
            }

            is ApiResult.ApiResultSuccess -> {
                ApiResult.ApiResultSuccess(result.data)
            }
        }
    }

    suspend fun getSubscriptionsPromoBannersFlow(): Flow<List<SubscriptionsPromoBannersResponse.SubscriptionInfo>?> {
        return subscriptionRepository.getSubscriptionsPromoBannersFlow()
    }

    /**
     * Fixed log messages, types, actions and field values for the logging calls in this class.
     */
    private companion object {
        const val BUY_SUBSCRIPTION_ERROR_MESSAGE = "User buy subscription error"
        const val BUY_SUBSCRIPTION_SUCCESS_MESSAGE = "User buy subscription success"
        const val SUBSCRIPTION_LOG_TYPE = "subscription"
        const val SUBSCRIPTION_MANAGEMENT_LOG_TYPE = "subscription_management"
        const val SUBSCRIPTION_TOGGLE_AUTO_RENEWAL_STATE = "toggle_auto_renewal_state"
        const val SUBSCRIPTION_ERROR = "error"
        const val SUBSCRIPTION_SUCCESS_PURCHASE = "success_purchase"
        const val STATE_FIELD = "state"
        const val LOG_STATE_ON = "on"
        const val LOG_STATE_OFF = "off"
        const val SUBSCRIPTION_TOGGLE_AUTO_RENEWAL_STATE_ERROR_MESSAGE =
            "User cancel subscription error"
        const val SUBSCRIPTION_TOGGLE_AUTO_RENEWAL_STATE_SUCCESS_MESSAGE =
            "User cancel subscription success"
        const val GET_AVAILABLE_SUBSCRIPTIONS_ERROR_MESSAGE =
            "User get available subscriptions error"
        const val GET_AVAILABLE_SUBSCRIPTIONS_SUCCESS_MESSAGE =
            "User get available subscriptions success"
    }
}
