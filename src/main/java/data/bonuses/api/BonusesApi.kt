package data.bonuses.api

import api.result.ApiResult
import ru.altavan.data_bonuses.api.entity.BonusPurchaseApsRequestBody
import ru.altavan.data_bonuses.api.entity.BonusPurchaseRequestBody
import ru.altavan.data_bonuses.api.entity.BonusesPurchaseApsResponse
import ru.altavan.data_bonuses.api.entity.BonusesPurchaseResponse
import ru.altavan.data_bonuses.api.entity.BonusesResponse
import ru.altavan.data_bonuses.api.entity.WithdrawalApsRequestBody
import ru.altavan.data_bonuses.api.entity.WithdrawalApsResponse

/**
 * The Bonuses' API for the application.
 */
interface BonusesApi {
    /**
     * Purchase box of bonuses.
     * @return Result with BonusesPurchaseResponse
     */
    suspend fun purchaseBonuses(
        body: BonusPurchaseRequestBody,
    ): ApiResult<BonusesPurchaseResponse>

    /**
     * Purchase box of bonuses by APS.
     * @return Result with BonusesPurchaseApsResponse
     */
    suspend fun purchaseBonusesAps(
        bonusesAppRequestBody: BonusPurchaseApsRequestBody,
    ): ApiResult<BonusesPurchaseApsResponse>

    /**
     * Obtain bonuses information of the user.
     * @return Result with BonusesResponse
     */
    suspend fun getBonuses(): ApiResult<BonusesResponse>

    /**
     * Withdraw bonuses to APS.
     * @return Result with WithdrawalApsResponse
     */
    suspend fun withdrawAps(
        withdrawalApsRequestBody: WithdrawalApsRequestBody,
    ): ApiResult<WithdrawalApsResponse>
}
