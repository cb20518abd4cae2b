/*
 * TypeToken's base constructor reads MtsTokensResponse back from this subclass's declared
 * superclass.
 */
package ru.altavan.data_mts_auth.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_mts_auth.api.entity.MtsTokensResponse

class MelsaLioRepositoryImplGetMtsTokensInvokeSuspendInlinedMapToResultDefaultClosure2x1 :
    TypeToken<MtsTokensResponse>()
