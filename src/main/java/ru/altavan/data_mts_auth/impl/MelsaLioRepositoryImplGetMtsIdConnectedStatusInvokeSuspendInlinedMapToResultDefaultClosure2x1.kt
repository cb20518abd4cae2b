/*
 * Subclasses Gson's TypeToken so the type argument MtsIdCheckResponse stays readable at runtime
 * through reflection.
 */
package ru.altavan.data_mts_auth.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_mts_auth.api.entity.MtsIdCheckResponse

class MelsaLioRepositoryImplGetMtsIdConnectedStatusInvokeSuspendInlinedMapToResultDefaultClosure2x1 :
    TypeToken<MtsIdCheckResponse>()
