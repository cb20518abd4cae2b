/*
 * Captures RentFinishAllowResponse as a Gson TypeToken, so its type can be passed to Gson's
 * fromJson.
 */
package ru.altavan.data_ordering.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_ordering.api.entity.RentFinishAllowResponse

class OrderingRepositoryImplGetActivatedRentInvokeSuspendInlinedMapToResultDefaultClosure2x1 : TypeToken<RentFinishAllowResponse>()
