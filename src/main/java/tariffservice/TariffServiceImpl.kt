package tariffservice

import api.entity.request.BuyLorroDorRequest
import api.entity.response.LorroDorAvailableResponse
import api.entity.response.LorroDorBuyResponse
import api.entity.response.LorroDorMyResponse
import api.entity.response.LorroDorVelvaZoResponse
import api.result.ApiResult
import app.tariff3.LorroDorApi
import app.tariff3.LorroDorCacheApi
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.data_subscription.api.entity.SubscriptionRepository

/**
 * What the screens call for tariff packages: the repository's calls with their defaults, the
 * user's available minutes, and, where the minute pass and subscription bundle is switched on, a
 * refreshed subscription cache after a purchase (the bundle may bring a subscription with it).
 */
class TariffServiceImpl(
    private val repository: LorroDorCacheApi,
    private val subscriptionRepository: SubscriptionRepository,
    private val flagrConfigRepository: FlagrConfigRepository
) : LorroDorApi {

    override suspend fun getLorroDorCount(): Int? =
        (repository.getMyTariffPackages("", false) as? ApiResult.ApiResultSuccess)?.data?.sumOfAvailableMinutes

    override suspend fun getLorroDorVelvaZo(packageId: String): ApiResult<LorroDorVelvaZoResponse> =
        repository.getLorroDorVelvaZo(packageId)

    override suspend fun buyLorroDor(buyLorroDorRequest: BuyLorroDorRequest): ApiResult<LorroDorBuyResponse> =
        repository.buyLorroDor(buyLorroDorRequest).also { afterPurchase(it) }

    override suspend fun getMinutePassTariff(cityId: String, forceUpdate: Boolean): ApiResult<LorroDorAvailableResponse> =
        repository.getMinutePassTariff(cityId, forceUpdate)

    override suspend fun purchaseLorroDor(buyLorroDorRequest: BuyLorroDorRequest): ApiResult<LorroDorBuyResponse> =
        repository.purchaseLorroDor(buyLorroDorRequest).also { afterPurchase(it) }

    override suspend fun getMyTariffPackages(cityId: String, forceUpdate: Boolean): ApiResult<LorroDorMyResponse> =
        repository.getMyTariffPackages(cityId, forceUpdate)

    private suspend fun afterPurchase(result: ApiResult<LorroDorBuyResponse>) {
        if (result is ApiResult.ApiResultSuccess && flagrConfigRepository.getMinutePassAndSubscriptionBundleConfig().switchOn == true) {
            subscriptionRepository.updateSubscriptionCache()
        }
    }
}
