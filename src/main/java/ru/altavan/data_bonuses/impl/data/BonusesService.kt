/*
 * Declares Retrofit suspend endpoints for bonuses: fetching the list, purchasing through two
 * versions or an APS account, and APS withdrawal. Each POST sends its argument as the request
 * body. purchaseBonus returns nothing, so only normal completion or a thrown exception reports its
 * outcome.
 */
package ru.altavan.data_bonuses.impl.data

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

import ru.altavan.data_bonuses.api.entity.BonusPurchaseApsRequestBody
import ru.altavan.data_bonuses.api.entity.BonusPurchaseRequestBody
import ru.altavan.data_bonuses.api.entity.BonusPurchaseRequestBodyV2
import ru.altavan.data_bonuses.api.entity.BonusesPurchaseApsResponse
import ru.altavan.data_bonuses.api.entity.BonusesPurchaseResponse
import ru.altavan.data_bonuses.api.entity.BonusesResponse
import ru.altavan.data_bonuses.api.entity.WithdrawalApsRequestBody
import ru.altavan.data_bonuses.api.entity.WithdrawalApsResponse

interface BonusesService {
    /**
     * Paths have no leading slash, so Retrofit resolves them against the base URL, which then
     * needs a trailing slash.
     */
    @GET(value = "api/v1/bonuses/packets")
    suspend fun getBonuses(): BonusesResponse

    /**
     * Unlike the v1 purchase, this call returns a parsed purchase response.
     */
    @POST(value = "api/v2/bonuses/purchase")
    suspend fun purchaseBonusV2(
        @Body
        body: BonusPurchaseRequestBodyV2
    ): BonusesPurchaseResponse

    /**
     * Пополнение бонусного баланса
     */
    @POST(value = "api/v1/bonuses/purchase")
    suspend fun purchaseBonus(
        @Body
        body: BonusPurchaseRequestBody
    )

    /**
     * Пополнение бонусного баланса через аккаунт APS
     */
    @POST(value = "api/v1/prirotec/topup_by_aps")
    suspend fun purchaseBonusAps(
        @Body
        body: BonusPurchaseApsRequestBody
    ): BonusesPurchaseApsResponse

    /**
     * запрос на вывод средств через APS
     */
    @POST(value = "api/v1/aps/withdrawal")
    suspend fun withdrawalAps(
        @Body
        body: WithdrawalApsRequestBody
    ): WithdrawalApsResponse
}
