/*
 * Subclasses Gson's TypeToken so that PaymeStatusResponse's type survives at runtime for Gson
 * deserialization.
 */
package ru.altavan.data_payme.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_payme.api.entity.PaymeStatusResponse

class PaymeRepositoryImplCheckPaymentStatusInvokeSuspendInlinedMapToResultDefaultClosure2x1 :
    TypeToken<PaymeStatusResponse>()
