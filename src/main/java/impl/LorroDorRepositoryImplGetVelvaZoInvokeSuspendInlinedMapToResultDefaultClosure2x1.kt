/*
 * Preserves the LorroDorVelvaZoResponse type at runtime via TypeToken, letting Gson deserialize
 * into that class.
 */
package impl

import api.entity.response.LorroDorVelvaZoResponse
import com.google.gson.reflect.TypeToken

class LorroDorRepositoryImplGetVelvaZoInvokeSuspendInlinedMapToResultDefaultClosure2x1 :
    TypeToken<LorroDorVelvaZoResponse>()
