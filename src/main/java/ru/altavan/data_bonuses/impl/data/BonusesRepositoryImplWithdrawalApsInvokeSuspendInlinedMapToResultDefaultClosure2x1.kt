/*
 * Captures WithdrawalApsResponse as a runtime type through Gson's TypeToken, so JSON can be parsed
 * into it.
 */
package ru.altavan.data_bonuses.impl.data

import com.google.gson.reflect.TypeToken
import ru.altavan.data_bonuses.api.entity.WithdrawalApsResponse

class BonusesRepositoryImplWithdrawalApsInvokeSuspendInlinedMapToResultDefaultClosure2x1 : TypeToken<WithdrawalApsResponse>()
