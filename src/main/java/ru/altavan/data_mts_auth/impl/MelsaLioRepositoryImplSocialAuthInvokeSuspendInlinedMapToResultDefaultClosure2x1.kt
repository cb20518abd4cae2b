/*
 * Captures the generic type SocialResponse so that Gson can deserialize JSON into it.
 */
package ru.altavan.data_mts_auth.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_mts_auth.api.entity.SocialResponse

class MelsaLioRepositoryImplSocialAuthInvokeSuspendInlinedMapToResultDefaultClosure2x1 : TypeToken<SocialResponse>()
