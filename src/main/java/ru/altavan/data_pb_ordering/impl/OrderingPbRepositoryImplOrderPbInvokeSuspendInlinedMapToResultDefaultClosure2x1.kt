/*
 * Captures PbOrderResponse in an anonymous-style TypeToken subclass so that Gson can read the
 * target type.
 */
package ru.altavan.data_pb_ordering.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_pb_ordering.api.entity.PbOrderResponse

class OrderingPbRepositoryImplOrderPbInvokeSuspendInlinedMapToResultDefaultClosure2x1 :
    TypeToken<PbOrderResponse>()
