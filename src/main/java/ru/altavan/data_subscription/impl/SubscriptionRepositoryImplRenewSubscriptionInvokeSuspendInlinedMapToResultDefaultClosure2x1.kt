/*
 * Supplies a Gson TypeToken whose type is Unit, for reflective JSON decoding.
 */
package ru.altavan.data_subscription.impl

import com.google.gson.reflect.TypeToken

class SubscriptionRepositoryImplRenewSubscriptionInvokeSuspendInlinedMapToResultDefaultClosure2x1 : TypeToken<Unit>()
