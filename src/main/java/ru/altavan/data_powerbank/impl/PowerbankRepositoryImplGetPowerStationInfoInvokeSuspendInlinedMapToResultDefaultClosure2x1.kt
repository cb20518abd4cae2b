/*
 * Subclasses TypeToken so Gson can read PowerStationResponse as the full type at runtime.
 */
package ru.altavan.data_powerbank.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_powerbank.api.entity.PowerStationResponse

class PowerbankRepositoryImplGetPowerStationInfoInvokeSuspendInlinedMapToResultDefaultClosure2x1 : TypeToken<PowerStationResponse>() {
}
