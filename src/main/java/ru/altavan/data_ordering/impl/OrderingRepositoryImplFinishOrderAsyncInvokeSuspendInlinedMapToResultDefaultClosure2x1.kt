/*
 * Subclassing TypeToken with FinishOrderResponse lets its type property give Gson that exact type.
 */
package ru.altavan.data_ordering.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_ordering.api.entity.FinishOrderResponse

class OrderingRepositoryImplFinishOrderAsyncInvokeSuspendInlinedMapToResultDefaultClosure2x1 :
    TypeToken<FinishOrderResponse>()
