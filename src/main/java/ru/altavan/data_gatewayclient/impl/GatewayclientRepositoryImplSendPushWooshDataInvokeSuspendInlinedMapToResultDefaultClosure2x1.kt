/*
 * Captures Unit's generic type so Gson can decode a response body as Unit.
 */
package ru.altavan.data_gatewayclient.impl

import com.google.gson.reflect.TypeToken

class GatewayclientRepositoryImplSendPushWooshDataInvokeSuspendInlinedMapToResultDefaultClosure2x1 : TypeToken<Unit>()
