package ru.altavan.data_pix_payment.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_pix_payment.api.entity.PixUserInfo

/**
 * Gson type token for a [PixUserInfo].
 */
class PixPaymentRepositoryImplGetPixCustomerInfoInvokeSuspendInlinedMapToResultDefaultClosure2x1 : TypeToken<PixUserInfo>()
