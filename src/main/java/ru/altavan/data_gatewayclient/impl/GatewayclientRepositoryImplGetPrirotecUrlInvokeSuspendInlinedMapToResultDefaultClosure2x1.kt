package ru.altavan.data_gatewayclient.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_gatewayclient.api.entity.PrirotecWebViewResponse

/**
 * Anonymous TypeToken subclass keeps PrirotecWebViewResponse as a runtime type for Gson parsing.
 */
class GatewayclientRepositoryImplGetPrirotecUrlInvokeSuspendInlinedMapToResultDefaultClosure2x1 :
    TypeToken<PrirotecWebViewResponse>()
