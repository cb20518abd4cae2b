/*
 * Fixes SmsResponse as a Gson TypeToken type for reflective JSON deserialization.
 */
package ru.altavan.data_sms_auth.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_sms_auth.api.entity.SmsResponse

class SmsAuthRepositoryImplRequestCodeInvokeSuspendInlinedMapToResultDefaultClosure2x1: TypeToken<SmsResponse>()
