/*
 * Subclasses TypeToken so Gson can see AbonementsResponse's full type at runtime when
 * deserializing.
 */
package ru.altavan.data_abonements.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_abonements.api.entity.response.AbonementsResponse

internal class AbonementsRepositoryImplGetMyAbonementsInvokeSuspendInlinedMapToResultDefaultClosure2x1 : TypeToken<AbonementsResponse>()
