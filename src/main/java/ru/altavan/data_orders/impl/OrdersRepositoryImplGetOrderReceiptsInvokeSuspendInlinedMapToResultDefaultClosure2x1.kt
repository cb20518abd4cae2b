/*
 * Subclassing TypeToken captures OrderReceiptsResponse as a runtime Type that Gson can parse into.
 */
package ru.altavan.data_orders.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_orders.api.entity.response.OrderReceiptsResponse

class OrdersRepositoryImplGetOrderReceiptsInvokeSuspendInlinedMapToResultDefaultClosure2x1 : TypeToken<OrderReceiptsResponse>()
