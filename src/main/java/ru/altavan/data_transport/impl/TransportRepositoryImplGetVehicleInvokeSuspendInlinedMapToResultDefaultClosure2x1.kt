/*
 * Gives Gson the VehicleResponse target type as a TypeToken subclass for JSON parsing.
 */
package ru.altavan.data_transport.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_transport.api.entity.VehicleResponse

class TransportRepositoryImplGetVehicleInvokeSuspendInlinedMapToResultDefaultClosure2x1 : TypeToken<VehicleResponse>()
