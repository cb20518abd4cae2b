/*
 * Captures the Unit type as a Gson TypeToken for reflective parsing.
 */
package ru.altavan.data_payment.impl

import com.google.gson.reflect.TypeToken

internal class PaymentRepositoryImplPost3DsQuasaViaInvokeSuspendInlinedMapToResultDefaultClosure2x1 : TypeToken<Unit>()
