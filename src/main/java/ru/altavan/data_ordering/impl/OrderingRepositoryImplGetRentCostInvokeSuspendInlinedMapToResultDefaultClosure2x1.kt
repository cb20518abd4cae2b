/*
 * Captures RentCostResponse as a Gson TypeToken so generic deserialization keeps its full type.
 */
package ru.altavan.data_ordering.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_ordering.api.entity.RentCostResponse

class OrderingRepositoryImplGetRentCostInvokeSuspendInlinedMapToResultDefaultClosure2x1 : TypeToken<RentCostResponse>()
