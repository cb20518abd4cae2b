/*
 * Captures Unit as the Type that this TypeToken subclass reports.
 */
package ru.altavan.data_mts_auth.impl

import com.google.gson.reflect.TypeToken

class MelsaLioRepositoryImplMtsIdVerificationInvokeSuspendInlinedMapToResultDefaultClosure2x1 : TypeToken<Unit>()
