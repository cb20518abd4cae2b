/*
 * Subclassing TypeToken keeps InsuranceProviderResponse available at runtime as Gson's target
 * deserialization type.
 */
package ru.altavan.data_orders.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_orders.api.entity.response.InsuranceProviderResponse

class OrdersRepositoryImplGetInsuranceProviderInvokeSuspendInlinedMapToResultDefaultClosure2x1 : TypeToken<InsuranceProviderResponse>()
