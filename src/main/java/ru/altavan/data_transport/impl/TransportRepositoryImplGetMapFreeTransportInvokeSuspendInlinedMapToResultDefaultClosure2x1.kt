/*
 * Captures MapFreeTransportsResponse as a Gson TypeToken, and getType yields it from the declared
 * superclass.
 */
package ru.altavan.data_transport.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_transport.api.entity.MapFreeTransportsResponse

class TransportRepositoryImplGetMapFreeTransportInvokeSuspendInlinedMapToResultDefaultClosure2x1: TypeToken<MapFreeTransportsResponse>()
