/*
 * Subclasses Gson's TypeToken so LowSpeedZoneDetailsResponse is kept in the superclass signature
 * and Gson can read it at runtime.
 */
package ru.altavan.data_zones.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_zones.api.entity.LowSpeedZoneDetailsResponse

class ZonesRepositoryImplGetLowSpeedZoneDetailsInvokeSuspendInlinedMapToResultDefaultClosure2x1:
    TypeToken<LowSpeedZoneDetailsResponse>()
