/*
 * Converts the subscription codes from the user subscriptions response into the app's
 * SubscriptionType values.
 */
package ru.altavan.data_subscription.api.entity.response.mapper

import ru.altavan.data_subscription.api.entity.response.SubscriptionType
import ru.altavan.data_subscription.api.entity.response.UserSubscriptionsResponse.Subscription

class UserSubscriptionsMapper {
    /**
     * Each code maps to exactly one type. The when has no else branch, so any new Code case fails
     * to compile until it gets a branch here.
     */
    fun mapToSubscriptionType(code: Subscription.Code): SubscriptionType {
        return when (code) {
            Subscription.Code.plus -> SubscriptionType.PLUS
            Subscription.Code.mtsprime -> SubscriptionType.MTS_PRIME
            Subscription.Code.mts -> SubscriptionType.MTS
            Subscription.Code.city -> SubscriptionType.CITY
        }
    }
}
