/*
 * Captures ActivitiesResponse as a Gson TypeToken so generic deserialization keeps its full type.
 */
package ru.altavan.data_ordering.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_ordering.api.entity.ActivitiesResponse

class OrderingRepositoryImplGetActivitiesInvokeSuspendInlinedMapToResultDefaultClosure2x1 : TypeToken<ActivitiesResponse>()
