/*
 * Subclasses TypeToken to keep the LorroDorBuyResponse type available to Gson at runtime despite
 * erasure.
 */
package impl

import api.entity.response.LorroDorBuyResponse
import com.google.gson.reflect.TypeToken

class LorroDorRepositoryImplBuyLorroDorWithVelvaZoInvokeSuspendInlinedMapToResultDefaultClosure2x1 :
    TypeToken<LorroDorBuyResponse>()
