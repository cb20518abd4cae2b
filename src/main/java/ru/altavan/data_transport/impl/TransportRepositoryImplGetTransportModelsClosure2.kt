/*
 * Loads the vehicle model list as a suspend function object, serving the list cached in the
 * repository's state unless forceRefresh is set. Otherwise it sends a GET to the bike models
 * endpoint and turns the response into an ApiResult. It writes the entries back to the state, or
 * null on error, before returning them. Error bodies are parsed by a separate helper that logs
 * parse failures.
 */
package ru.altavan.data_transport.impl

import com.google.gson.Gson
import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import api.result.ApiResult
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_network.api.entity.ErrorResponse
import ru.altavan.data_transport.api.entity.BikeModelEntriesResponse
import ru.altavan.data_transport.api.entity.VehicleModel

internal class TransportRepositoryImplGetTransportModelsClosure2(
    private val forceRefresh: Boolean,
    private val repository: TransportRepositoryImpl
) : suspend (CoroutineScope) -> ApiResult<List<VehicleModel>> {
    override suspend fun invoke(scope: CoroutineScope): ApiResult<List<VehicleModel>> {
        // 1. Return cached data if available and not forced
        if (!forceRefresh && repository.vehicleModelsState.value != null) {
            // The state is read twice, so the elvis fallback covers the value turning null between
            // the check and this read.
            return ApiResult.ApiResultSuccess(repository.vehicleModelsState.value ?: emptyList())
        }

        // 2. Execute API request
        val gatewayName = repository.flagrConfigRepository.getGatewayConfig().name
        val client = repository.httpClient
        val baseUrl = repository.endpointResolver.getAccessToken()
        // The result of getAccessToken is used as the URL prefix, followed by the gateway config
        // name.
        val response = client.get("$baseUrl/$gatewayName/api/v2/bikes/models")

        val successCodes = successStatusCodes()
        val apiResult: ApiResult<BikeModelEntriesResponse> = try {
            val body = response.bodyAsText(Charsets.UTF_8)
            val gson = Gson()

            val statusCode = response.status.value
            // successStatusCodes is empty, so only 2xx counts as success; for example, a 204 with
            // an empty body throws and is caught below as an error.
            if (statusCode in 200..299 || successCodes.contains(response.status.value)) {
                if (body.isEmpty()) {
                    throw Exception("Expected response body but got empty")
                }
                val type = TransportRepositoryImplGetTransportModelsInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                ApiResult.ApiResultSuccess(gson.fromJson<BikeModelEntriesResponse>(body, type))
            } else {
                val errorResponse = parseErrorResponse(gson, body, response)
                val errorCode = response.status.value
                // Uses the first message of the first errors entry, otherwise the status
                // description, such as "Not Found" for a 404.
                val errorMessage = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull()
                    ?: response.status.description
                val exceptionCode = errorResponse?.customServerExceptionCode?.name
                ApiResult.ApiResultError(errorMessage, errorCode, customServerExceptionCode = exceptionCode)
            }
        } catch (exception: Exception) {
            ApiResult.ApiResultError(TransportModelsServiceHolder().getService().getClientId())
        }

        // 3. Update state and return result
        return when (apiResult) {
            is ApiResult.ApiResultError -> {
                // Clearing the state to null makes the next call without forceRefresh fetch again
                // instead of serving stale data.
                repository.vehicleModelsState.emit(null)
                // Only the message is passed on; the status code and custom exception code are
                // dropped here.
                ApiResult.ApiResultError(apiResult.message)
            }

            is ApiResult.ApiResultSuccess -> {
                // Null entries become an empty list, which is non-null, so later calls without
                // forceRefresh return it from the cache.
                repository.vehicleModelsState.emit(apiResult.data.entries ?: emptyList())
                ApiResult.ApiResultSuccess(apiResult.data.entries ?: emptyList())
            }
        }
    }

    /**
     * Additional status codes treated as success besides 2xx.
     */
    private fun successStatusCodes(): IntArray = intArrayOf()

    /**
     * Returns null on any parse failure so that the caller falls back to the status description;
     * cancellation is not logged.
     */
    private suspend fun parseErrorResponse(gson: Gson, body: String, response: HttpResponse): ErrorResponse? {
        return try {
            gson.fromJson(body, ErrorResponse::class.java)
        } catch (e: CancellationException) {
            null
        } catch (parseException: Throwable) {
            // The log carries the raw body, URL, method and status for diagnosing unparseable
            // server replies.
            TransportModelsLoggerHolder().getLogger()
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
    }
}
