package ru.altavan.data_subscription.impl

import com.google.gson.reflect.TypeToken

/**
 * Токен-обёртка для Unit (ничего не возвращаем)
 */
class SubscriptionRepositoryImplChangeSubscriptionPeriodInvokeSuspendInlinedMapToResultDefaultClosure2x1 :
    TypeToken<Unit>()
