/*
 * Sends a POST to the close-lock endpoint for one scooter and turns the HTTP outcome into an
 * ApiResult<Unit>. The class is itself a suspend function of CoroutineScope. invoke builds the URL
 * from the repository's endpoint resolver, the gateway name from its flag config and the scooter
 * id's digits, then executes the statement and hands the response to parseResponse. parseResponse
 * maps statuses 200–299 to success and other statuses to ApiResultError, using the server's first
 * error text when the body parses. Exceptions in either stage are converted with toErrorResponse
 * rather than thrown to the caller.
 */
package ru.altavan.data_ordering.impl

import app.auth2.toErrorResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import api.result.ApiResult
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_network.api.entity.ErrorResponse
import java.util.concurrent.CancellationException

internal class OrderingRepositoryImplCloseLockClosure2(
    private val scooterId: String,
    private val repository: OrderingRepositoryImpl
) : suspend (CoroutineScope) -> ApiResult<Unit> {

    /**
     * Any Exception from the config lookup, URL building or the network call is caught here, so
     * the caller gets an error result instead of a throw.
     */
    override suspend fun invoke(scope: CoroutineScope): ApiResult<Unit> {
        return try {
            // Only the digits of the scooter id go into the request path
            val scooterNumber = scooterId.filter { it.isDigit() }
            val gatewayName = repository.flagrConfigRepository.getGatewayConfig().name
            val httpClient = repository.httpClient
            // Example: resolver value X, gateway G and id "SC-0123" give
            // X/G/api/v1/scooters/closelock/0123.
            val url = "${repository.endpointResolver.getAccessToken()}/$gatewayName/api/v1/scooters/closelock/$scooterNumber"

            val requestBuilder = HttpRequestBuilder()
            requestBuilder.method = HttpMethod.Post
            requestBuilder.url(url)
            requestBuilder.contentType(ContentType.Application.Json)

            val executor = HttpStatement(requestBuilder, httpClient)
            parseResponse(executor.execute())
        } catch (e: Exception) {
            e.toErrorResponse()
        }
    }


    private suspend fun parseResponse(httpResponse: HttpResponse): ApiResult<Unit> {

        return try {
            val customStatusCodes = intArrayOf()
            val body = httpResponse.bodyAsText(Charsets.UTF_8)
            val gson = Gson()

            if (httpResponse.status.value in 200..299 || httpResponse.status.value in customStatusCodes) {
                // An empty success body, as with a 204, is returned as success without going
                // through Gson.
                if (body.isEmpty()) {
                    ApiResult.ApiResultSuccess(Unit)
                } else {
                    // The TypeToken subclass hands Gson the Unit target type for a non-empty
                    // success body.
                    val type = OrderingRepositoryImplCloseLockInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                    ApiResult.ApiResultSuccess(gson.fromJson<Unit>(body, type))
                }
            } else {
                httpResponse.status.value
                // A parse failure is logged with the raw body, URL, method and status, then
                // treated as null, so the status alone still produces an error result.
                val errorResponse: ErrorResponse? = try {
                    gson.fromJson(body, ErrorResponse::class.java)
                } catch (_: CancellationException) {
                    null
                } catch (e: Throwable) {
                    CloseLockLoggerHolder().logger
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

                // The message falls back to the status description; for example, a 503 with a body
                // that is not JSON reports "Service Unavailable".
                ApiResult.ApiResultError(
                    message = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull()
                        ?: httpResponse.status.description,
                    statusCode = httpResponse.status.value,
                    customServerExceptionCode = errorResponse?.customServerExceptionCode?.name
                )
            }
        } catch (e: Exception) {
            e.toErrorResponse()
        }
    }
}
