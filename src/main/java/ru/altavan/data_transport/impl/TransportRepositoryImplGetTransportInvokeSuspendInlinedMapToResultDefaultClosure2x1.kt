/*
 * Gson TypeToken for VehicleResponse, whose type comes from this class's generic superclass.
 */
package ru.altavan.data_transport.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_transport.api.entity.VehicleResponse

class TransportRepositoryImplGetTransportInvokeSuspendInlinedMapToResultDefaultClosure2x1: TypeToken<VehicleResponse>()
