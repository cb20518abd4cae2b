/*
 * Loads the bonuses profile for a suspend caller and serves the repository's cached value unless
 * forceRefresh is set. When it fetches, load builds the profile URL from the endpoint resolver,
 * the gateway config name and the local timezone offset, sends a GET and maps the response to an
 * ApiResult. invoke then emits the data, or null on error, into bonusesCache, so a later
 * non-forced call can reuse it. Error bodies are parsed for a server message and code, and parse
 * failures are logged.
 */
package ru.altavan.data_payment.impl

import api.result.ApiResult
import app.util3.TimeUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_network.api.entity.ErrorResponse
import ru.altavan.data_payment.api.entity.BonusesProfileResponse

internal class PaymentRepositoryImplGetProfileBonusesClosure2(
    private val forceRefresh: Boolean,
    private val repository: PaymentRepositoryImpl,
) : suspend (CoroutineScope) -> ApiResult<BonusesProfileResponse> {

    override suspend fun invoke(scope: CoroutineScope): ApiResult<BonusesProfileResponse> {
        // A cached value is returned as is, without being emitted again
        if (!forceRefresh && repository.bonusesCache.value != null) {
            // The cache is read a second time here, so a null at this point throws
            // IllegalArgumentException instead of returning empty data.
            return ApiResult.ApiResultSuccess(
                repository.bonusesCache.value ?: throw IllegalArgumentException("Required value was null."),
            )
        }
        val result = load()
        // An error clears the cache by emitting null, so the next non-forced call fetches again
        // instead of serving old data.
        when (result) {
            is ApiResult.ApiResultError -> repository.bonusesCache.emit(null)
            is ApiResult.ApiResultSuccess -> repository.bonusesCache.emit(result.data)
        }
        return result
    }

    private suspend fun load(): ApiResult<BonusesProfileResponse> {
        // The offset in hours is sent as the timezone query parameter, so an offset of 3 becomes
        // timezone=3.
        val timezoneOffsetHours = TimeUtils.getTimeZoneOffsetHours()
        val gatewayKey = repository.flagrConfigRepository.getGatewayConfig().name
        val client = repository.httpClient
        val baseUrl = repository.endpointResolver.getAccessToken()
        // A base X and key main give X/main/api/v2/payment/profile.
        val urlString = "$baseUrl/$gatewayKey/api/v2/payment/profile"
        // The request is outside the try, so a network exception reaches the caller and is not
        // turned into the generic error.
        val response = client.get(urlString) {
            url { parameters.set("timezone", timezoneOffsetHours.toString()) }
        }
        // Status codes treated as success besides 2xx
        val additionalSuccessCodes = intArrayOf()
        return try {
            val body = response.bodyAsText(Charsets.UTF_8)
            val gson = Gson()
            val code = response.status.value
            // Any 2xx code counts, such as 200 or 204, but a 204 with an empty body still fails
            // just below.
            if (code in 200 until 300 || additionalSuccessCodes.contains(response.status.value)) {
                if (body.isEmpty()) {
                    // This is thrown inside the try, so the outer catch turns it into the generic
                    // error.
                    throw Exception("Expected response body but got empty")
                }
                // The anonymous TypeToken captures the full type so Gson can deserialize into it.
                val type = object : TypeToken<BonusesProfileResponse>() {}.type
                ApiResult.ApiResultSuccess(gson.fromJson<BonusesProfileResponse>(body, type))
            } else {
                response.status.value
                // Parsing the error body is best effort, and any failure leaves it null.
                val errorBody: ErrorResponse? = try {
                    gson.fromJson(body, ErrorResponse::class.java)
                } catch (e: CancellationException) {
                    null
                } catch (throwable: Throwable) {
                    logParseError(response, body, throwable)
                    null
                }
                val statusCode = response.status.value
                // Uses the first value of the first errors entry; a 400 with no errors falls back
                // to the status description, such as Bad Request.
                val message = errorBody?.errors?.firstOrNull()?.value?.firstOrNull()
                    ?: response.status.description
                ApiResult.ApiResultError(
                    message,
                    statusCode,
                    customServerExceptionCode = errorBody?.customServerExceptionCode?.name,
                )
            }
        } catch (e: Exception) {
            genericError()
        }
    }

    /**
     * Records the raw body, URL, method and status, so a malformed error response can be traced.
     */
    private suspend fun logParseError(
            response: HttpResponse,
            body: String,
            throwable: Throwable) {
        LoggerHolder().logger
            .createErrorLog("Server response parse body exception", throwable)
            .withAction("parseError")
            .withType("networkRequest")
            .withField("raw_body", body)
            .withField("request_url", response.request.url)
            .withField("request_method", response.request.method.value)
            .withField("status_code", response.status.value)
            .send()
    }

    private fun genericError(): ApiResult<BonusesProfileResponse> {
        return ApiResult.ApiResultError(KoinBridgeHolder().service.getClientId())
    }
}
