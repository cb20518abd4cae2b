package ru.altavan.data_subscription.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_subscription.api.entity.response.CanFreezeSubscriptionResponse

// === Сетевой слой ===
class SubscriptionRepositoryImplCanFreezeSubscriptionInvokeSuspendInlinedMapToResultDefaultClosure2x1 :
    TypeToken<CanFreezeSubscriptionResponse>()
