/*
 * Subclasses Gson's TypeToken so that PbActivitiesResponse is kept as the type argument of the
 * superclass, where Gson can read it when deserializing.
 */
package ru.altavan.data_pb_ordering.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_pb_ordering.api.entity.PbActivitiesResponse

class OrderingPbRepositoryImplGetActivitiesInvokeSuspendInlinedMapToResultDefaultClosure2x1 :
    TypeToken<PbActivitiesResponse>()
