package ru.altavan.data_subscription.api.entity

import kotlinx.coroutines.flow.Flow
import api.result.ApiResult
import ru.altavan.data_subscription.api.entity.request.PeriodRequest
import ru.altavan.data_subscription.api.entity.request.SubscriptionBuyRequestBody
import ru.altavan.data_subscription.api.entity.response.AvailableSubscriptionsResponse
import ru.altavan.data_subscription.api.entity.response.CanFreezeSubscriptionResponse
import ru.altavan.data_subscription.api.entity.response.PromoSubscriptionsResponse
import ru.altavan.data_subscription.api.entity.response.SubscriptionCancelResponse
import ru.altavan.data_subscription.api.entity.response.SubscriptionsPromoBannersResponse
import ru.altavan.data_subscription.api.entity.response.UserSubscriptionsResponse

/**
 * Flag forceUpdate defaults to false in the one-shot getters, so callers get the stored value
 * unless they ask for a reload.
 */
interface SubscriptionRepository {
    /** Получить все доступные для покупки подписки */
    suspend fun getSubscriptionsAvailable(forceUpdate: Boolean = false): ApiResult<List<AvailableSubscriptionsResponse.Subscription>>

    /** Получить все мои подписки */
    suspend fun getMySubscriptions(forceUpdate: Boolean = false): ApiResult<List<UserSubscriptionsResponse.Subscription>>

    /** Получить все промо-подписки */
    suspend fun getPromoSubscriptions(forceUpdate: Boolean = false): ApiResult<List<PromoSubscriptionsResponse.PromoSubscription>>

    /** Получить все промо-баннеры подписок */
    suspend fun getSubscriptionsPromoBanners(forceUpdate: Boolean = false): ApiResult<List<SubscriptionsPromoBannersResponse.SubscriptionInfo>>

    /** Отменить подписку */
    suspend fun cancelSubscription(subscriptionId: String): ApiResult<SubscriptionCancelResponse>

    /** Возобновить подписку */
    suspend fun renewSubscription(subscriptionId: String): ApiResult<Unit>

    /**
     * Купить подписку
     *
     * [purchaseScenario] - сценарий покупки
     */
    suspend fun buySubscription(subscriptionId: String, period: PeriodRequest, isTrial: Boolean, purchaseScenario: SubscriptionBuyRequestBody.PurchaseScenario?): ApiResult<Unit>

    /** Сменить период подписки */
    suspend fun changeSubscriptionPeriod(subscriptionId: String, period: PeriodRequest): ApiResult<Unit>

    /** Проверить возможность заморозки подписки */
    suspend fun canFreezeSubscription(subscriptionId: String): ApiResult<CanFreezeSubscriptionResponse>

    /** Применить заморозку подписки */
    suspend fun applyFreezeOffer(subscriptionId: String): ApiResult<Unit>

    /** Получить обновления по покупке подписки */
    fun getUserSubscriptionBought(): Flow<Unit>

    /** Получить все доступные для покупки подписки */
    suspend fun getSubscriptionsAvailableFlow(): Flow<List<AvailableSubscriptionsResponse.Subscription>?>

    /** Получить все мои подписки */
    suspend fun getMySubscriptionsFlow(): Flow<List<UserSubscriptionsResponse.Subscription>?>

    /** Получить все промо-баннеры подписок */
    suspend fun getSubscriptionsPromoBannersFlow(): Flow<List<SubscriptionsPromoBannersResponse.SubscriptionInfo>?>

    /** Очистить кэш */
    suspend fun clearCache()

    /** Обновить кэш подписок */
    suspend fun updateSubscriptionCache()
}
