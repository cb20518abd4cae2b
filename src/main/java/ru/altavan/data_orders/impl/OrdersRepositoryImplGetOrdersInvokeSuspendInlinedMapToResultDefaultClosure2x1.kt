/*
 * Subclassing TypeToken records OrdersPageResponse as a runtime Type for Gson to deserialize into.
 */
package ru.altavan.data_orders.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_orders.api.entity.response.OrdersPageResponse

class OrdersRepositoryImplGetOrdersInvokeSuspendInlinedMapToResultDefaultClosure2x1 : TypeToken<OrdersPageResponse>()
