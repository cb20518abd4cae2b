/*
 * Subclassing TypeToken keeps OrdersAggregationResponse in the generic signature, so Gson can read
 * it through type.
 */
package ru.altavan.data_orders.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_orders.api.entity.response.OrdersAggregationResponse

class OrdersRepositoryImplGetOrdersAggregationInvokeSuspendInlinedMapToResultDefaultClosure2x1 :
    TypeToken<OrdersAggregationResponse>()
