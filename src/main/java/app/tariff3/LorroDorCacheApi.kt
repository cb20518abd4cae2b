package app.tariff3

import api.entity.request.BuyLorroDorRequest
import api.entity.response.LorroDorAvailableResponse
import api.entity.response.LorroDorBuyResponse
import api.entity.response.LorroDorMyResponse
import api.entity.response.LorroDorVelvaZoResponse
import api.result.ApiResult

/**
 * Same calls as LorroDorApi but with no defaults, so every caller passes cityId and
 * forceUpdate explicitly.
 */
interface LorroDorCacheApi {

    suspend fun getLorroDorVelvaZo(packageId: String): ApiResult<LorroDorVelvaZoResponse>

    suspend fun buyLorroDor(buyLorroDorRequest: BuyLorroDorRequest): ApiResult<LorroDorBuyResponse>

    /**
     * forceUpdate is passed by the caller each time, as no default is declared.
     */
    suspend fun getMinutePassTariff(cityId: String, forceUpdate: Boolean):
            ApiResult<LorroDorAvailableResponse>

    /**
     * The only member with no result; it is the one call that exists here and not in
     * LorroDorApi.
     */
    suspend fun clearCache()

    suspend fun purchaseLorroDor(buyLorroDorRequest: BuyLorroDorRequest):
            ApiResult<LorroDorBuyResponse>

    suspend fun getMyTariffPackages(cityId: String, forceUpdate: Boolean):
            ApiResult<LorroDorMyResponse>
}
