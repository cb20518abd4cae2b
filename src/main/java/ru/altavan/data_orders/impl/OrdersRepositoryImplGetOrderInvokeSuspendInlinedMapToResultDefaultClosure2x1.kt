/*
 * Subclassing TypeToken gives Gson OrderResponse as a runtime type to deserialize into.
 */
package ru.altavan.data_orders.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_orders.api.entity.response.OrderResponse

class OrdersRepositoryImplGetOrderInvokeSuspendInlinedMapToResultDefaultClosure2x1 : TypeToken<OrderResponse>()
