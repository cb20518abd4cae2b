/*
 * Subclasses Gson's TypeToken so that Unit is kept as the runtime target type.
 */
package ru.altavan.data_gatewayclient.impl

import com.google.gson.reflect.TypeToken

class GatewayclientRepositoryImplSendAppsFlyerDataInvokeSuspendInlinedMapToResultDefaultClosure2x1 :
    TypeToken<Unit>()
