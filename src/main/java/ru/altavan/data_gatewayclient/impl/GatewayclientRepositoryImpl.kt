/*
 * Implements the payment-settings API as a set of HTTP calls, each run on the injected dispatcher.
 * Every method builds its URL the same way: the string returned by
 * endpointResolver.getAccessToken(), then the gateway name read from the flag config, then a fixed
 * path. mapToResult turns each response into an ApiResult. Any exception thrown inside the try
 * becomes an error result through toErrorResponse instead of reaching the caller. Only
 * getAcquiring keeps state, in a StateFlow that holds the last acquiring data it was asked to
 * save.
 */
package ru.altavan.data_gatewayclient.impl

import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import app.auth2.AuthSession
import app.auth2.toErrorResponse
import ru.altavan.core_network.api.mapToResult
import payment.PaymentSettingsApi
import api.result.ApiResult
import ru.altavan.core_flagr.api.FlagrConfigRepository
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
 * Besides acquiringCache it holds no state. httpClient, endpointResolver and flagrConfigRepository
 * are internal, so other code in the same module can reach them.
 */
class GatewayclientRepositoryImpl(
    internal val httpClient: HttpClient,
    internal val endpointResolver: AuthSession,
    private val dispatcher: CoroutineDispatcher,
    internal val flagrConfigRepository: FlagrConfigRepository
) : PaymentSettingsApi {

    // Cache for the acquiring data
    internal val acquiringCache = MutableStateFlow<AcquiringData?>(null)

    override suspend fun sendPushWooshData(request: PushWooshDataRequest) {
        // withContext<Unit> throws away the value of both branches, so the caller gets no success
        // or error result. Exceptions are still caught here and never reach the caller.
        withContext<Unit>(dispatcher) {
            try {
                // The gateway config is read on every call, so a change to it applies to the next
                // request without rebuilding the repository.
                val gatewayName = flagrConfigRepository.getGatewayConfig().name
                httpClient.post("${endpointResolver.getAccessToken()}/$gatewayName/api/v1/pushwoosh/devices") {
                    contentType(ContentType.Application.Json)
                    setBody(request)
                }.mapToResult<Unit>()
            } catch (e: Exception) {
                e.toErrorResponse()
            }
        }
    }

    override suspend fun getEcompaySettings(currency: String?, amount: BigDecimal?, publicId: String?): ApiResult<EcompaySettingsResponse> = withContext(dispatcher) {
        try {
            val gatewayName = flagrConfigRepository.getGatewayConfig().name
            // Each nullable argument adds its query parameter only when it is present. For
            // example, currency "EUR" with amount and publicId null yields only ?currency=EUR.
            httpClient.get("${endpointResolver.getAccessToken()}/$gatewayName/api/v1/ecompay/payment") {
                url {
                    currency?.let { parameters.append("currency", it) }
                    // BigDecimal is written with toString, so the scale it was given is kept:
                    // 10.50 stays "10.50".
                    amount?.let { parameters.append("amount", it.toString()) }
                    publicId?.let { parameters.append("publicId", it) }
                }
            }.mapToResult<EcompaySettingsResponse>()
        } catch (e: Exception) {
            e.toErrorResponse()
        }
    }

    override suspend fun getBePaidSettings(): ApiResult<BePaidSettingsResponse> = withContext(dispatcher) {
        try {
            val gatewayName = flagrConfigRepository.getGatewayConfig().name
            // Declares a JSON content type but sets no body; only the path is sent.
            httpClient.post("${endpointResolver.getAccessToken()}/$gatewayName/api/v1/bepaid/addcard/webview") {
                contentType(ContentType.Application.Json)
            }.mapToResult<BePaidSettingsResponse>()
        } catch (e: Exception) {
            e.toErrorResponse()
        }
    }

    override suspend fun getPrirotecWebView(type: PrirotecCardType, url: String?): ApiResult<PrirotecWebViewResponse> = withContext(dispatcher) {
        try {
            val gatewayName = flagrConfigRepository.getGatewayConfig().name
            httpClient.post("${endpointResolver.getAccessToken()}/$gatewayName/api/v1/prirotec/addcard/webview") {
                contentType(ContentType.Application.Json)
                url {
                    // cardPayType is always sent, taken from the enum's typeName.
                    parameters.append("cardPayType", type.typeName)
                    // A null url is left out of the query rather than being sent as text.
                    url?.let { parameters.append("url", it) }
                }
            }.mapToResult<PrirotecWebViewResponse>()
        } catch (e: Exception) {
            e.toErrorResponse()
        }
    }

    override suspend fun getAcquiring(
        countryCode: String?,
        cityName: String?,
        priorityAcquiring: PreferredAcquiringConfig.Acquiring?,
        forceUpdate: Boolean,
        saveToCache: Boolean
    ): ApiResult<AcquiringData> = withContext(dispatcher) {
        // A cached value is served unless a refresh is requested
        val cached = acquiringCache.value
        // For example, with forceUpdate false and a filled cache, the cached value comes back at
        // once and countryCode, cityName and priorityAcquiring are ignored, so data cached for one
        // city is also served for another.
        if (!forceUpdate && cached != null) {
            return@withContext ApiResult.ApiResultSuccess(cached)
        }
        try {
            val gatewayName = flagrConfigRepository.getGatewayConfig().name
            val result = httpClient.get("${endpointResolver.getAccessToken()}/$gatewayName/api/v1/appconfiguration/payment") {
                url {
                    countryCode?.let { parameters.append("countryCode", it) }
                    cityName?.let { parameters.append("cityName", it) }
                    // The enum constant's name is what gets sent.
                    priorityAcquiring?.let { parameters.append("priorityAcquiring", it.name) }
                }
            }.mapToResult<AcquiringData>()
            // Only successes are cached, so a failed refresh leaves the previous value in place.
            // With saveToCache false, fresh data is fetched and returned without touching the
            // cache.
            if (saveToCache && result is ApiResult.ApiResultSuccess) {
                acquiringCache.value = result.data
            }
            result
        } catch (e: Exception) {
            // This branch is also reached when the config lookup or the getAccessToken call
            // throws, and in that case the cache stays unchanged.
            e.toErrorResponse()
        }
    }

    override suspend fun sendMessagingToken(deviceId: String, token: String, messagingType: String): ApiResult<Unit> = withContext(dispatcher) {
        try {
            val gatewayName = flagrConfigRepository.getGatewayConfig().name
            httpClient.post("${endpointResolver.getAccessToken()}/$gatewayName/api/v1/notifications/messaging") {
                contentType(ContentType.Application.Json)
                // The three values are sent as a map body with JSON content type, not as a
                // dedicated request type.
                setBody(mapOf("deviceId" to deviceId, "token" to token, "messagingType" to messagingType))
            }.mapToResult<Unit>()
        } catch (e: Exception) {
            e.toErrorResponse()
        }
    }

    override suspend fun getGeolocation(lat: Double, lng: Double): ApiResult<GeolocationResponse> = withContext(dispatcher) {
        try {
            val gatewayName = flagrConfigRepository.getGatewayConfig().name
            httpClient.get("${endpointResolver.getAccessToken()}/$gatewayName/api/v1/location/geolocation") {
                url {
                    // Both coordinates are always sent, written with Double.toString, so 55.75
                    // becomes "55.75".
                    parameters.append("lat", lat.toString())
                    parameters.append("lng", lng.toString())
                }
            }.mapToResult<GeolocationResponse>()
        } catch (e: Exception) {
            e.toErrorResponse()
        }
    }

    override suspend fun sendAppsFlyerData(request: AppsFlyerDataRequest) {
        // As in sendPushWooshData, the result of this call is thrown away, so callers see neither
        // success nor error.
        withContext<Unit>(dispatcher) {
            try {
                val gatewayName = flagrConfigRepository.getGatewayConfig().name
                httpClient.post("${endpointResolver.getAccessToken()}/$gatewayName/api/v1/appsflyer/devices") {
                    contentType(ContentType.Application.Json)
                    setBody(request)
                }.mapToResult<Unit>()
            } catch (e: Exception) {
                e.toErrorResponse()
            }
        }
    }
}
