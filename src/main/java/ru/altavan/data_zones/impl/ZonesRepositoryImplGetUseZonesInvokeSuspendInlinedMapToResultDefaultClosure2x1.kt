/*
 * Subclasses Gson's TypeToken so that UseZonesResponse stays in the superclass signature for Gson
 * to read at runtime.
 */
package ru.altavan.data_zones.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_zones.api.entity.UseZonesResponse

class ZonesRepositoryImplGetUseZonesInvokeSuspendInlinedMapToResultDefaultClosure2x1:
    TypeToken<UseZonesResponse>()
