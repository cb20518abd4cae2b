package ru.altavan.core_flagr.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.core_flagr.impl.response.FlagrResponse

/**
 * Tells [Gson] to parse json into [FlagrResponse] object
 */
class FlagrConfigRepositoryImplUpdateConfigsJobInvokeSuspendInlinedMapToResultDefaultClosure2x1x1x1x1x1 :
    TypeToken<FlagrResponse>()
