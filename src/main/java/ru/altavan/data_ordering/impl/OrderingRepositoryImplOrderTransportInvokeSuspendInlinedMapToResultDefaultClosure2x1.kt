/*
 * Gives Gson the generic OrderTransportResponse type for deserialising order-transport responses.
 */
package ru.altavan.data_ordering.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_ordering.api.entity.OrderTransportResponse

class OrderingRepositoryImplOrderTransportInvokeSuspendInlinedMapToResultDefaultClosure2x1 : TypeToken<OrderTransportResponse>()
