/*
 * Gson TypeToken subclass that records Unit as the type to parse.
 */
package ru.altavan.data_ordering.impl

import com.google.gson.reflect.TypeToken

internal class OrderingRepositoryImplCancelBookInvokeSuspendInlinedMapToResultDefaultClosure2x1 : TypeToken<Unit>()
