/*
 * Queries on a subscription: active flag, nullable expiry date, suspending permission checks,
 * nullable landing info, and a freeze status lookup wrapped in ApiResult.
 */
package subscription

import api.result.ApiResult
import ru.altavan.base_subscriptions.api.entity.SolmeNoDomain
import ru.altavan.base_subscriptions.api.entity.SubscriptionFreezeStatus
import java.util.Date

interface SubscriptionState {
    fun isActive(): Boolean
    fun getExpiryDate(): Date?

    suspend fun canFreeze(): Boolean

    suspend fun canUnfreeze(): Boolean

    suspend fun canBuy(): Boolean

    fun getLandingInfo(): SolmeNoDomain?
    suspend fun getFreezeStatus(subscriptionId: String): ApiResult<SubscriptionFreezeStatus>
}
