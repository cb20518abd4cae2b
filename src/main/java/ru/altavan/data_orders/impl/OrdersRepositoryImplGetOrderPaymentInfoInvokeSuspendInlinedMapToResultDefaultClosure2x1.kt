/*
 * Subclassing TypeToken keeps OrderPaymentInfoResponse reachable at runtime, giving Gson a
 * concrete target.
 */
package ru.altavan.data_orders.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_orders.api.entity.response.OrderPaymentInfoResponse

class OrdersRepositoryImplGetOrderPaymentInfoInvokeSuspendInlinedMapToResultDefaultClosure2x1 : TypeToken<OrderPaymentInfoResponse>()
