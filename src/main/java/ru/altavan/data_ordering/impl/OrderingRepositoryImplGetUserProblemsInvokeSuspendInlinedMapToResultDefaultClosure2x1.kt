/*
 * Gives Gson the full generic type AvailableUserProblemsResponse through a TypeToken, so JSON can
 * be decoded into it.
 */
package ru.altavan.data_ordering.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_ordering.api.entity.AvailableUserProblemsResponse

internal class OrderingRepositoryImplGetUserProblemsInvokeSuspendInlinedMapToResultDefaultClosure2x1 :
    TypeToken<AvailableUserProblemsResponse>()
