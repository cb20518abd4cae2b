/*
 * Implements PlacesRepository by requesting the user's places over HTTP on the injected dispatcher
 * and keeping the last successful responses in state flows as a cache. getMyPlaces returns the
 * cached value unless a refresh is forced or nothing is cached. Otherwise it builds the URL from
 * the auth session and gateway config, maps the status and body to an ApiResult, and on success
 * updates the cache and the stored culture. Any throwable escaping either fetch is turned into an
 * error result via toErrorResponse, and clearCache empties both caches.
 */
package ru.altavan.data_places.impl

import app.auth2.AuthSession
import app.auth2.toErrorResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.config.UserSessionStorage
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import places.data.PlacesRepository
import api.result.ApiResult
import api.result.ApiResult.ApiResultError
import api.result.ApiResult.ApiResultSuccess
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_network.api.entity.ErrorResponse
import ru.altavan.data_places.api.entity.PaymentOptionsResponse
import ru.altavan.data_places.api.entity.UserPlacesResponse
import java.lang.reflect.Type
import java.util.concurrent.CancellationException

class PlacesRepositoryImpl(
    internal val httpClient: HttpClient,
    internal val endpointResolver: AuthSession,
    internal val encryptedSettingsRepository: UserSessionStorage,
    internal val flagrConfigRepository: FlagrConfigRepository,
    private val dispatcher: CoroutineDispatcher
) : PlacesRepository {
    /**
     * Payment options cache; null means nothing loaded, and clearCache resets it to null.
     */
    internal val paymentOptionsState = MutableStateFlow<PaymentOptionsResponse?>(null)
    /**
     * Places cache read by getMyPlaces; null means the next call must hit the network.
     */
    internal val userPlacesState = MutableStateFlow<UserPlacesResponse?>(null)

    override suspend fun getPaymentOptions(forceUpdate: Boolean): ApiResult<PaymentOptionsResponse> {
        return try {
            // The fetch runs in a separate closure object on the dispatcher, given forceUpdate and
            // this repository.
            withContext(dispatcher, PlacesRepositoryImplGetPaymentOptionsClosure2(forceUpdate, this))
        } catch (e: Throwable) {
            e.toErrorResponse()
        }
    }

    override suspend fun getMyPlaces(forceUpdate: Boolean): ApiResult<UserPlacesResponse> {
        return try {
            withContext(dispatcher) {
                val cachedPlaces = userPlacesState.value
                // Example: forceUpdate=false with a cached value returns it without a request,
                // while forceUpdate=true always refetches.
                if (!forceUpdate && cachedPlaces != null) {
                    return@withContext ApiResultSuccess(cachedPlaces)
                }
                // The gateway name becomes the second URL segment, giving
                // "<accessToken>/<gatewayName>/api/v1/places/my".
                val gatewayName = flagrConfigRepository.getGatewayConfig().name

                val httpResponse = httpClient.get(
                    "${endpointResolver.getAccessToken()}/$gatewayName/api/v1/places/my"
                )

                // Status codes accepted in addition to 2xx
                val successCodes = intArrayOf()
                val mappedResult: ApiResult<UserPlacesResponse> = try {
                    val body = httpResponse.bodyAsText(Charsets.UTF_8)
                    val gson = Gson()
                    val statusCode = httpResponse.status.value
                    // With successCodes empty, only 200..299 counts as success; a 204 with an
                    // empty body throws below and ends in the catch at the end of this mapping.
                    if (statusCode in 200..299 || httpResponse.status.value in successCodes) {
                        if (body.isEmpty()) {
                            throw Exception("Expected response body but got empty")
                        }
                        // TypeToken keeps the concrete type so Gson knows what to build.
                        val type: Type = object : TypeToken<UserPlacesResponse>() {}.type
                        ApiResultSuccess(gson.fromJson<UserPlacesResponse>(body, type))
                    } else {
                        // An unparseable error body is logged and treated as absent; a
                        // java.util.concurrent CancellationException yields null without logging.
                        val errorResponse: ErrorResponse? = try {
                            gson.fromJson(body, ErrorResponse::class.java)
                        } catch (e: CancellationException) {
                            null
                        } catch (e: Throwable) {
                            LoggerHolder().logger
                                .createErrorLog("Server response parse body exception", e)
                                .withAction("parseError")
                                .withType("networkRequest")
                                .withField("raw_body", body)
                                .withField("request_url", httpResponse.request.url)
                                .withField("request_method", httpResponse.request.method.value)
                                .withField("status_code", httpResponse.status.value)
                                .send()
                            null
                        }
                        val errorStatusCode = httpResponse.status.value
                        // Uses the first message of the first error entry, else the status text,
                        // e.g. a 404 with no parseable body gives "Not Found".
                        val message = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull()
                            ?: httpResponse.status.description
                        ApiResultError(
                            message,
                            errorStatusCode,
                            customServerExceptionCode = errorResponse?.customServerExceptionCode?.name
                        )
                    }
                } catch (e: Exception) {
                    // Any exception during mapping, such as an empty success body or malformed
                    // JSON, gives an error with only this message and no status code.
                    ApiResultError(message = MessageProviderHolder().getMessageProvider().getClientId())
                }

                // Error results pass on only the message; the status code and custom server code
                // are not kept.
                val response = when (val result = mappedResult) {
                    is ApiResultError ->
                        ApiResultError(
                            message = result.message
                        )
                    is ApiResultSuccess -> {
                        // The cache is updated before returning, so later non-forced calls reuse
                        // this response.
                        userPlacesState.emit(result.data)

                        // A null culture is saved as an empty string.
                        encryptedSettingsRepository.saveCulture(result.data.culture.orEmpty())

                        ApiResultSuccess(result.data)
                    }
                }

                return@withContext response
            }
        } catch (e: Throwable) {
            // Failures of the request itself, including coroutine cancellation, are converted here
            // rather than rethrown.
            e.toErrorResponse()
        }
    }

    override suspend fun clearCache() {
        withContext(dispatcher) {
            // After this, the next getMyPlaces call sends a request even when forceUpdate is
            // false.
            userPlacesState.emit(null)
            paymentOptionsState.emit(null)
        }
    }
}
