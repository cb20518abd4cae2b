/*
 * Subclasses Gson's TypeToken so the BookingResponse type argument stays readable at runtime for
 * Gson parsing.
 */
package ru.altavan.data_ordering.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_ordering.api.entity.BookingResponse

internal class OrderingRepositoryImplBookBikeInvokeSuspendInlinedMapToResultDefaultClosure2x1 : TypeToken<BookingResponse>()
