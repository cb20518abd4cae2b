/*
 * Declares suspend calls to the gateway; most wrap their response in ApiResult, while the
 * PushWoosh and AppsFlyer senders return nothing, so callers get no result for those two.
 */
package payment

import java.math.BigDecimal
import api.result.ApiResult
import ru.altavan.core_flagr.api.entity.PreferredAcquiringConfig
import ru.altavan.data_gatewayclient.api.entity.AcquiringData
import ru.altavan.data_gatewayclient.api.entity.AppsFlyerDataRequest
import ru.altavan.data_gatewayclient.api.entity.BePaidSettingsResponse
import ru.altavan.data_gatewayclient.api.entity.EcompaySettingsResponse
import ru.altavan.data_gatewayclient.api.entity.GeolocationResponse
import ru.altavan.data_gatewayclient.api.entity.PushWooshDataRequest
import ru.altavan.data_gatewayclient.api.entity.PrirotecCardType
import ru.altavan.data_gatewayclient.api.entity.PrirotecWebViewResponse

/**
 * API шлюза: настройки платежных систем, эквайринг, регистрация push-устройства,
 * геолокация и отправка данных PushWoosh и AppsFlyer.
 */
interface PaymentSettingsApi {
    /**
     * Currency, amount and public id are all nullable, so a caller may leave any of them out.
     */
    suspend fun getEcompaySettings(currency: String?, amount: BigDecimal?, publicId: String?): ApiResult<EcompaySettingsResponse>
    suspend fun getBePaidSettings(): ApiResult<BePaidSettingsResponse>
    suspend fun getPrirotecWebView(prirotecCardType: PrirotecCardType, deeplinkUrl: String?): ApiResult<PrirotecWebViewResponse>
    /**
     * With only country and city given, the defaults apply: no priority acquiring, forceUpdate
     * false and saveToCache true.
     */
    suspend fun getAcquiring(
        countryCode: String?,
        cityName: String?,
        priorityAcquiring: PreferredAcquiringConfig.Acquiring? = null,
        forceUpdate: Boolean = false,
        saveToCache: Boolean = true
    ): ApiResult<AcquiringData>
    /**
     * The messaging type is a plain string, so this signature does not restrict which values are
     * allowed.
     */
    suspend fun sendMessagingToken(deviceId: String, token: String, messagingType: String): ApiResult<Unit>

    /**
     * Takes raw coordinates in latitude then longitude order, with no wrapper type guarding their
     * order.
     */
    suspend fun getGeolocation(latitude: Double, longitude: Double): ApiResult<GeolocationResponse>
    suspend fun sendPushWooshData(request: PushWooshDataRequest)
    suspend fun sendAppsFlyerData(request: AppsFlyerDataRequest)
}
