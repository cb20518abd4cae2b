/*
 * Keeps the LorroDorAvailableResponse type reified through a TypeToken subclass for Gson parsing
 * into it.
 */
package impl

import api.entity.response.LorroDorAvailableResponse
import com.google.gson.reflect.TypeToken

class LorroDorRepositoryImplGetMinutePassTariffInvokeSuspendInlinedMapToResultDefaultClosure2x1 :
    TypeToken<LorroDorAvailableResponse>()
