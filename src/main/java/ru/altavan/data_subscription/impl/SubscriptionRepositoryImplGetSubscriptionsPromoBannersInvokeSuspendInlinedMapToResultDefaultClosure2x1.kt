/*
 * Captures the SubscriptionsPromoBannersResponse type as a Gson TypeToken so JSON can be parsed
 * into it.
 */
package ru.altavan.data_subscription.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_subscription.api.entity.response.SubscriptionsPromoBannersResponse

class SubscriptionRepositoryImplGetSubscriptionsPromoBannersInvokeSuspendInlinedMapToResultDefaultClosure2x1 :
    TypeToken<SubscriptionsPromoBannersResponse>()
