/*
 * Captures Unit as a Gson TypeToken so its type can drive fromJson.
 */
package ru.altavan.data_payment.impl

import com.google.gson.reflect.TypeToken

class PaymentRepositoryImplRepayDebtInvokeSuspendInlinedMapToResultDefaultClosure2x1 : TypeToken<Unit>()
