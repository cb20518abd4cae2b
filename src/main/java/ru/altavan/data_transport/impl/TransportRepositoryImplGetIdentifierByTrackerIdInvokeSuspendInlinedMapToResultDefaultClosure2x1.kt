/*
 * Subclasses TypeToken so that Gson can read IdentifierResponse as a runtime Type from the
 * superclass signature.
 */
package ru.altavan.data_transport.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_transport.api.entity.IdentifierResponse

class TransportRepositoryImplGetIdentifierByTrackerIdInvokeSuspendInlinedMapToResultDefaultClosure2x1: TypeToken<IdentifierResponse>()
