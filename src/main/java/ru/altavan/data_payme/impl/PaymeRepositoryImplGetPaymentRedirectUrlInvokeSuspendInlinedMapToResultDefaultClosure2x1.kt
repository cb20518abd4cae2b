/*
 * Captures PaymePaymentResponse as a Gson TypeToken, so Gson can read JSON into that exact type.
 */
package ru.altavan.data_payme.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_payme.api.entity.PaymePaymentResponse

class PaymeRepositoryImplGetPaymentRedirectUrlInvokeSuspendInlinedMapToResultDefaultClosure2x1 :
    TypeToken<PaymePaymentResponse>()
