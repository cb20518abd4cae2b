/*
 * Captures PbStationsResponse as a TypeToken argument, letting Gson recover that type at runtime.
 */
package ru.altavan.data_powerbank.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_powerbank.api.entity.PbStationsResponse

class PowerbankRepositoryImplGetPowerStationsInvokeSuspendInlinedMapToResultDefaultClosure2x1 : TypeToken<PbStationsResponse>() {
}
