/*
 * Captures Unit as a Gson TypeToken for decoding a body into Unit.
 */
package ru.altavan.data_ordering.impl

import com.google.gson.reflect.TypeToken

internal class OrderingRepositoryImplOpenLockInvokeSuspendInlinedMapToResultDefaultClosure2x1 : TypeToken<Unit>()
