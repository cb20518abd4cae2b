/*
 * Captures FinishOrderResponse as a Gson TypeToken, giving Gson the full target type to
 * deserialize into.
 */
package ru.altavan.data_ordering.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_ordering.api.entity.FinishOrderResponse

class OrderingRepositoryImplFinishOrderInvokeSuspendInlinedMapToResultDefaultClosure2x1 : TypeToken<FinishOrderResponse>()
