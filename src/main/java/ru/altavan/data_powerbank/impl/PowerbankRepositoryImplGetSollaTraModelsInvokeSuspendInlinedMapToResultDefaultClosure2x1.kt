package ru.altavan.data_powerbank.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_powerbank.api.entity.SollaTraModelResponse

/**
 * Subclassing keeps SollaTraModelResponse as a generic argument, so Gson can read it at runtime.
 */
class PowerbankRepositoryImplGetSollaTraModelsInvokeSuspendInlinedMapToResultDefaultClosure2x1 : TypeToken<SollaTraModelResponse>() {
}
