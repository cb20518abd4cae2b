/*
 * Subclasses Gson's TypeToken so RentZonesResponse stays in the superclass signature, where Gson
 * can read it at runtime.
 */
package ru.altavan.data_zones.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_zones.api.entity.RentZonesResponse

class ZonesRepositoryImplGetRentZonesByCoordinateInvokeSuspendInlinedMapToResultDefaultClosure2x1:
    TypeToken<RentZonesResponse>()
