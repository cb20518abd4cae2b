/*
 * Subclasses TypeToken so Gson keeps CustomerAbonementsResponse's full generic type at runtime for
 * deserialization.
 */
package ru.altavan.data_abonements.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_abonements.api.entity.response.CustomerAbonementsResponse

internal class AbonementsRepositoryImplGetMyCustomerAbonementsInvokeSuspendInlinedMapToResultDefaultClosure2x1 : TypeToken<CustomerAbonementsResponse>()
