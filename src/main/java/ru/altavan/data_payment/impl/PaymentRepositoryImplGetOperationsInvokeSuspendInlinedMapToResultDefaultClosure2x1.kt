/*
 * Carries PaymentOperationsPageResponse as a runtime type that Gson reads from this subclass.
 */
package ru.altavan.data_payment.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_payment.api.entity.PaymentOperationsPageResponse

class PaymentRepositoryImplGetOperationsInvokeSuspendInlinedMapToResultDefaultClosure2x1 :
    TypeToken<PaymentOperationsPageResponse>()
