package ru.altavan.data_payment.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_payment.api.entity.ObvoVikSessionResponse

/**
 * Subclassing keeps ObvoVikSessionResponse as the type argument that Gson reads at runtime.
 */
class PaymentRepositoryImplGetObvoVikSessionInvokeSuspendInlinedMapToResultDefaultClosure2x1 :
    TypeToken<ObvoVikSessionResponse>()
