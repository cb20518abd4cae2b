/*
 * Captures PolygonTransportsResponse as a Gson TypeToken for deserializing that response body.
 */
package ru.altavan.data_transport.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_transport.api.entity.PolygonTransportsResponse

class TransportRepositoryImplGetTransportsByPolygonInvokeSuspendInlinedMapToResultDefaultClosure2x1 :
    TypeToken<PolygonTransportsResponse>()
