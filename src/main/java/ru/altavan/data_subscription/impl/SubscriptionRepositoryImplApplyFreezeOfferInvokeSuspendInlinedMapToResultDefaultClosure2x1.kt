/*
 * Gson TypeToken subclass that fixes Unit as its captured target type.
 */
package ru.altavan.data_subscription.impl

import com.google.gson.reflect.TypeToken

internal class SubscriptionRepositoryImplApplyFreezeOfferInvokeSuspendInlinedMapToResultDefaultClosure2x1 : TypeToken<Unit>()
