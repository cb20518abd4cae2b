/*
 * Subclassing Gson's TypeToken keeps BonusesPurchaseResponse as a concrete runtime type for JSON
 * parsing.
 */
package ru.altavan.data_bonuses.impl.data

import com.google.gson.reflect.TypeToken
import ru.altavan.data_bonuses.api.entity.BonusesPurchaseResponse

class BonusesRepositoryImplPurchaseBonusInvokeSuspendInlinedMapToResultDefaultClosure2x1 : TypeToken<BonusesPurchaseResponse>()
