package ru.altavan.data_powerbank.impl

import com.google.gson.reflect.TypeToken
import ru.altavan.data_powerbank.api.entity.NearestSollaTraResponse

/**
 * The subclass keeps NearestSollaTraResponse as a generic argument, so Gson can read the type at
 * runtime.
 */
class PowerbankRepositoryImplGetNearestSollaTraInvokeSuspendInlinedMapToResultDefaultClosure2x1 : TypeToken<NearestSollaTraResponse>() {
}
