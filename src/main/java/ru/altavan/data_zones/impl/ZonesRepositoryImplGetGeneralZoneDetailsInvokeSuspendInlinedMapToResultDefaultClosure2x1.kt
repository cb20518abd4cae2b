/*
 * Subclasses Gson's TypeToken so GeneralZoneDetailsResponse is kept in the superclass signature
 * and Gson can read it at runtime.
 */
package ru.altavan.data_zones.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_zones.api.entity.GeneralZoneDetailsResponse

class ZonesRepositoryImplGetGeneralZoneDetailsInvokeSuspendInlinedMapToResultDefaultClosure2x1:
    TypeToken<GeneralZoneDetailsResponse>()
