/*
 * Subclasses TypeToken so Gson can read QpayPaymentResponse as its full type at runtime.
 */
package ru.altavan.data_qpay.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_qpay.api.entity.QpayPaymentResponse

class QpayRepositoryImplGetPaymentRedirectUrlInvokeSuspendInlinedMapToResultDefaultClosure2x1 : TypeToken<QpayPaymentResponse>()
