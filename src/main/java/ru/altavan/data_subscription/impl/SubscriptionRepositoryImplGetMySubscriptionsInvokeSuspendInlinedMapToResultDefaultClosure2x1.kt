/*
 * Declares a Gson TypeToken subclass. Its generic supertype lets Gson recover the
 * UserSubscriptionsResponse type at runtime.
 */
package ru.altavan.data_subscription.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_subscription.api.entity.response.UserSubscriptionsResponse

internal class SubscriptionRepositoryImplGetMySubscriptionsInvokeSuspendInlinedMapToResultDefaultClosure2x1: TypeToken<UserSubscriptionsResponse>()
