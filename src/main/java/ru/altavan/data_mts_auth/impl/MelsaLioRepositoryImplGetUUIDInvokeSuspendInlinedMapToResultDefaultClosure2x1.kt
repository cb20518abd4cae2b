/*
 * Gives Gson a Type for String through this TypeToken subclass.
 */
package ru.altavan.data_mts_auth.impl

import com.google.gson.reflect.TypeToken

class MelsaLioRepositoryImplGetUUIDInvokeSuspendInlinedMapToResultDefaultClosure2x1 : TypeToken<String>()
