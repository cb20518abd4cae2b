/*
 * Subclassing TypeToken lets Gson's getType return BikeModelEntriesResponse as a runtime Type.
 */
package ru.altavan.data_transport.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_transport.api.entity.BikeModelEntriesResponse

class TransportRepositoryImplGetTransportModelsInvokeSuspendInlinedMapToResultDefaultClosure2x1: TypeToken<BikeModelEntriesResponse>()
