/*
 * Gson type token whose getType() yields AvailableSubscriptionsResponse, for passing to fromJson
 * when parsing that response body.
 */
package ru.altavan.data_subscription.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_subscription.api.entity.response.AvailableSubscriptionsResponse

class SubscriptionRepositoryImplGetSubscriptionsAvailableInvokeSuspendInlinedMapToResultDefaultClosure2x1 :
    TypeToken<AvailableSubscriptionsResponse>()
