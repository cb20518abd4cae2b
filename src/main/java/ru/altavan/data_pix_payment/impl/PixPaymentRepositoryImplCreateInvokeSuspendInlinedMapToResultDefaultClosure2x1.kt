package ru.altavan.data_pix_payment.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_pix_payment.api.entity.PixPaymentResponse

/**
 * Gson type token for a [PixPaymentResponse].
 */
class PixPaymentRepositoryImplCreateInvokeSuspendInlinedMapToResultDefaultClosure2x1 : TypeToken<PixPaymentResponse>()
