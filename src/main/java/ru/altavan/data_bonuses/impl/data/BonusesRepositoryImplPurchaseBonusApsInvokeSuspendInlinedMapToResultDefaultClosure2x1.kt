/*
 * Subclassing Gson's TypeToken keeps BonusesPurchaseApsResponse as a concrete runtime type for
 * JSON parsing.
 */
package ru.altavan.data_bonuses.impl.data

import com.google.gson.reflect.TypeToken
import ru.altavan.data_bonuses.api.entity.BonusesPurchaseApsResponse

class BonusesRepositoryImplPurchaseBonusApsInvokeSuspendInlinedMapToResultDefaultClosure2x1 : TypeToken<BonusesPurchaseApsResponse>()
