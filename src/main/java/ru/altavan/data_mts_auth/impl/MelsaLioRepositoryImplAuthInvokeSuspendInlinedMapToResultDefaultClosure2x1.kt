/*
 * Captures AuthResponse as a runtime Type by subclassing Gson's TypeToken with it.
 */
package ru.altavan.data_mts_auth.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_mts_auth.api.entity.AuthResponse

class MelsaLioRepositoryImplAuthInvokeSuspendInlinedMapToResultDefaultClosure2x1 : TypeToken<AuthResponse>()
