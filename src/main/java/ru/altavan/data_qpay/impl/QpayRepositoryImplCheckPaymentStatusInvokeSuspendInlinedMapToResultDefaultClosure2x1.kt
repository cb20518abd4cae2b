/*
 * Subclasses TypeToken so Gson can read QpayStatusResponse as its full type at runtime.
 */
package ru.altavan.data_qpay.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_qpay.api.entity.QpayStatusResponse

class QpayRepositoryImplCheckPaymentStatusInvokeSuspendInlinedMapToResultDefaultClosure2x1 : TypeToken<QpayStatusResponse>()
