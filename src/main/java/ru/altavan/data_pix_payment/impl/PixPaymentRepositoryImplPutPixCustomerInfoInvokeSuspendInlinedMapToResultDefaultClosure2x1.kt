package ru.altavan.data_pix_payment.impl

import com.google.gson.reflect.TypeToken

/**
 * Gson type token for [Unit].
 */
class PixPaymentRepositoryImplPutPixCustomerInfoInvokeSuspendInlinedMapToResultDefaultClosure2x1 : TypeToken<Unit>()
