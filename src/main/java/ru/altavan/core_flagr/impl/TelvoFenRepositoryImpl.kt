/*
 * Fetches a feature-flag configuration from a batch evaluation endpoint and decodes its
 * "test_toggles" feature into a TelvoFenConfig. getTelvoFen runs on the injected dispatcher. It
 * builds the request body through createFlagrRequestBody from stored preferences, session storage,
 * device info and build config, then POSTs it as JSON. The response is mapped to an ApiResult
 * before the feature is extracted. Any Exception thrown inside the outer try becomes null, so
 * callers only ever see a config or null.
 */
@file:OptIn(io.ktor.utils.io.InternalAPI::class)
package ru.altavan.core_flagr.impl

import android.app.Application
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.HttpClient
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.data.AppPreferences
import app.util3.AppInfo
import app.util3.DeviceIdProvider
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import java.util.concurrent.CancellationException
import kotlin.reflect.typeOf
import api.result.ApiResult
import ru.altavan.core_flagr.api.TelvoFenRepository
import ru.altavan.core_flagr.api.entity.BuildConfig
import ru.altavan.core_flagr.api.entity.TelvoFenConfig
import ru.altavan.core_flagr.impl.request.EntityItem
import ru.altavan.core_flagr.impl.request.EntityItemData
import ru.altavan.core_flagr.impl.request.FlagrRequestBody
import ru.altavan.core_flagr.impl.response.FlagrResponse
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_network.api.entity.ErrorResponse
import app.config.UserSessionStorage
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import io.ktor.util.reflect.TypeInfo

class TelvoFenRepositoryImpl(
    private val httpClient: HttpClient,
    private val dataStoreRepository: AppPreferences,
    private val encryptedSettingsRepository: UserSessionStorage,
    private val sessionId: String,
    private val buildConfig: BuildConfig,
    private val application: Application,
    private val dispatcher: CoroutineDispatcher,
) : TelvoFenRepository {
    
    /**
     * Used only for the final decode of the feature's dataJson; the helper and the result mapping
     * create their own Gson instances.
     */
    private val gson = Gson()
    
    /**
     * Gathers device, app, location and user context into one EntityItemData, turns it into a
     * generic map and wraps it as the single entity of the request. entityId and features pass
     * through unchanged, including null.
     */
    private suspend fun createFlagrRequestBody(
        entityId: String?,
        features: List<String>?,
        phoneNumber: String?,
        phoneNumberFormatted: String?,
    ): FlagrRequestBody {
        val geoLocation = dataStoreRepository.getGeoLocation()
        val (latitude, longitude) = dataStoreRepository.getLastKnownCoordinates()
        // -1.0 marks missing coordinates
        val locationExists = if (latitude == -1.0 || longitude == -1.0) 0 else 1
        val osVersion = AppInfo.osVersion()
        val appVersion = AppInfo.appVersion()
        val deviceId = DeviceIdProvider.deviceId(application)
        val appName = AppInfo.appName(application)
        val packageName = AppInfo.packageName(application)
        // The stored auth token value is lowercased and sent as authType.
        val authType = dataStoreRepository.getAuthToken().lowercase()
        val appBuildVersion = buildConfig.versionCode
        val sid = sessionId
        val language = AppInfo.language()
        val timezone = AppInfo.timeZone()
        val deviceModel = AppInfo.deviceModel()
        val pushToken = encryptedSettingsRepository.getPushToken()
        val clientId = buildConfig.clientId
        val flavor = buildConfig.flavor.name
        val userCity = geoLocation?.cityName
        val userCountry = geoLocation?.countryCode
        val userCityEng = geoLocation?.cityNameEng
        // True only when a geo location exists, its English city name is non-empty, and neither
        // coordinate is -1.0. For example, coordinates (55.7, -1.0) give locationExists 0 and
        // therefore false, even with a city present.
        val isLastLocationActual =
            geoLocation != null && userCityEng != null && !userCityEng.isEmpty() && locationExists != 0
        // Arguments are positional, so their order must match EntityItemData's parameters.
        // Swapping two arguments of the same type would compile yet send values under the wrong
        // keys.
        val entityItemData = EntityItemData(
            isLastLocationActual,
            osVersion,
            null,
            appVersion,
            deviceId,
            appName,
            packageName,
            authType,
            appBuildVersion,
            sid,
            language,
            timezone,
            deviceModel,
            pushToken,
            clientId,
            flavor,
            phoneNumber,
            phoneNumberFormatted,
            userCountry,
            userCity
        )
        
        val gson = Gson()
        val json = gson.toJson(entityItemData)
        // Round-tripping through Gson yields a map keyed by the serialized field names. Gson omits
        // null fields by default, so missing values such as an absent phone number do not appear
        // in the entity context.
        val map = gson.fromJson<Map<String, Any>>(json, TelvoFenRepositoryImplCreateFlagrRequestBodyMapClosure().type)
        
        return FlagrRequestBody(
            entities = listOf(
                EntityItem(
                    entityID = entityId,
                    entityContext = map
                )
            ),
            flagKeys = features
        )
    }
    
    /**
     * Returns null for a non-2xx response, a missing feature, a feature without dataJson, or any
     * exception raised while building, sending or parsing.
     */
    override suspend fun getTelvoFen(server: String): TelvoFenConfig? {
        return withContext(dispatcher) {
            try {
                val pushToken = encryptedSettingsRepository.getPushToken()
                // The push token doubles as the entity ID whenever it is non-empty; the device ID
                // is used only when no push token is stored.
                val deviceId = if (pushToken.isEmpty()) DeviceIdProvider.deviceId(application) else pushToken
                
                // Request only test_toggles feature
                val features = listOf("test_toggles")
                
                val phoneNumber = encryptedSettingsRepository.getCulture()
                // Keeps only the digits of the same stored value, so "+7 (900) 123-45-67" becomes
                // "79001234567"; the unmodified value goes in phoneNumber.
                val cleanPhoneNumber = encryptedSettingsRepository.getCulture().replace(Regex("[^0-9]"), "")
                
                val requestBody = createFlagrRequestBody(
                    entityId = deviceId,
                    features = features,
                    phoneNumber = phoneNumber,
                    phoneNumberFormatted = cleanPhoneNumber
                )
                
                // The scheme is fixed to https, so server must be a bare host, optionally with a
                // port.
                val url = "https://$server/flagr/api/v1/evaluation/batch"
                val requestBuilder = HttpRequestBuilder()
                requestBuilder.method = HttpMethod.Post
                requestBuilder.url(url)
                requestBuilder.contentType(ContentType.Application.Json)
                requestBuilder.body = requestBody
                // If reflection cannot produce a KType, null is used and TypeInfo still carries
                // the class for serialization.
                val requestType = try {
                    typeOf<FlagrRequestBody>()
                } catch (typeException: Throwable) {
                    null
                }
                // bodyType tells the client's content negotiation how to serialize requestBody as
                // JSON.
                requestBuilder.bodyType = TypeInfo(FlagrRequestBody::class, requestType)
                val response = HttpStatement(requestBuilder, httpClient).execute()
                
                // Map the HTTP response to a result, falling back to a generic error message on failure
                val expectedStatusCodes = IntArray(0)
                // expectedStatusCodes is empty, so only statuses 200 to 299 are treated as
                // success.
                val result: ApiResult<FlagrResponse> = try {
                    val body = response.bodyAsText(Charsets.UTF_8)
                    val resultGson = Gson()
                    if (response.status.value in 200..299 || expectedStatusCodes.contains(response.status.value)) {
                        // This throw is caught by the catch below and turns into the generic error
                        // result rather than a success.
                        if (body.isEmpty()) {
                            throw Exception("Expected response body but got empty")
                        }
                        // The type token supplies FlagrResponse's full type to Gson for the
                        // success body.
                        val type = TelvoFenRepositoryImplGetTelvoFenInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                        ApiResult.ApiResultSuccess(resultGson.fromJson<FlagrResponse>(body, type))
                    } else {
                        // A body that fails to parse as ErrorResponse is logged with the raw body,
                        // URL, method and status, then treated as having no error details.
                        val errorResponse: ErrorResponse? = try {
                            resultGson.fromJson(body, ErrorResponse::class.java)
                        } catch (cancellationException: CancellationException) {
                            null
                        } catch (parseException: Throwable) {
                            TelvoFenRepositoryImplGetTelvoFenInvokeSuspendInlinedMapToResultDefaultClosure2x2().logger
                                .createErrorLog("Server response parse body exception", parseException)
                                .withAction("parseError")
                                .withType("networkRequest")
                                .withField("raw_body", body)
                                .withField("request_url", response.request.url)
                                .withField("request_method", response.request.method.value)
                                .withField("status_code", response.status.value)
                                .send()
                            null
                        }
                        val statusCode = response.status.value
                        // Uses the first value of the first errors entry; otherwise it falls back
                        // to the HTTP reason phrase, such as "Not Found" for 404.
                        val message = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull()
                            ?: response.status.description
                        val serverExceptionCode = errorResponse?.customServerExceptionCode?.name
                        ApiResult.ApiResultError(message, statusCode, customServerExceptionCode = serverExceptionCode)
                    }
                } catch (requestException: Exception) {
                    // Reading the body, an empty success body, or a failed success parse all end
                    // here, producing an error result whose message comes from
                    // errorMessagesResolver.getClientId().
                    ApiResult.ApiResultError(
                        TelvoFenRepositoryImplGetTelvoFenInvokeSuspendInlinedMapToResultDefaultClosure2x3()
                            .errorMessagesResolver.getClientId()
                    )
                }
                
                // Extract test_toggles feature from response
                val toggleFeature = when (result) {
                    is ApiResult.ApiResultSuccess -> {
                        // Takes the first feature named "test_toggles"; the result is null when
                        // the list or the feature is absent.
                        result.data?.features?.find { it.name == "test_toggles" }
                    }
                    is ApiResult.ApiResultError -> null
                }
                
                // Parse the data JSON into TelvoFenConfig
                val togglesConfig = toggleFeature?.dataJson?.let { dataJson ->
                    gson.fromJson(dataJson, TelvoFenConfig::class.java)
                }
                
                // Null when the result was an error, the feature was not returned, or its dataJson
                // was null.
                togglesConfig
            } catch (e: Exception) {
                // Return null on error
                null
            }
        }
    }
    
}
