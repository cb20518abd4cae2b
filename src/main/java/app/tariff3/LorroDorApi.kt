/*
 * Declares suspend calls for LorroDor packages: buying, purchasing, a VelvaZo lookup, and reading
 * available and owned tariff packages, each wrapped in ApiResult, plus a count returned as a
 * nullable Int.
 */
package app.tariff3

import api.entity.request.BuyLorroDorRequest
import api.entity.response.LorroDorAvailableResponse
import api.entity.response.LorroDorBuyResponse
import api.entity.response.LorroDorMyResponse
import api.entity.response.LorroDorVelvaZoResponse
import api.result.ApiResult

interface LorroDorApi {

    /**
     * Only this call returns a bare nullable Int, so its only way to signal a missing count is
     * null.
     */
    suspend fun getLorroDorCount(): Int?

    suspend fun getLorroDorVelvaZo(packageId: String): ApiResult<LorroDorVelvaZoResponse>

    suspend fun buyLorroDor(buyLorroDorRequest: BuyLorroDorRequest): ApiResult<LorroDorBuyResponse>

    suspend fun getMinutePassTariff(cityId: String = "", forceUpdate: Boolean = false):
            ApiResult<LorroDorAvailableResponse>

    suspend fun purchaseLorroDor(buyLorroDorRequest: BuyLorroDorRequest):
            ApiResult<LorroDorBuyResponse>

    /**
     * Unlike getMinutePassTariff, forceUpdate has no default here, so every caller must pass it.
     */
    suspend fun getMyTariffPackages(cityId: String = "", forceUpdate: Boolean):
            ApiResult<LorroDorMyResponse>
}
