/*
 * Keeps the LorroDorMyResponse type reified through a TypeToken subclass so Gson can parse into
 * it.
 */
package impl

import api.entity.response.LorroDorMyResponse
import com.google.gson.reflect.TypeToken

class LorroDorRepositoryImplGetMyTariffPackagesInvokeSuspendInlinedMapToResultDefaultClosure2x1 :
    TypeToken<LorroDorMyResponse>()
