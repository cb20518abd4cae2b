/*
 * Captures PromoSubscriptionsResponse as a Gson TypeToken so its full type can be passed to
 * fromJson.
 */
package ru.altavan.data_subscription.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_subscription.api.entity.response.PromoSubscriptionsResponse

class SubscriptionRepositoryImplGetPromoSubscriptionsInvokeSuspendInlinedMapToResultDefaultClosure2x1 :
    TypeToken<PromoSubscriptionsResponse>()
