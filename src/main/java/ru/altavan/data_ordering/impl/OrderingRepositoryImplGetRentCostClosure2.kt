/*
 * Fetches the rent cost of an order by sending a GET to the order verify endpoint with the
 * caller's coordinates, and wraps the outcome in an ApiResult. The class is a suspend function
 * object: invoke takes the id and coordinates from its constructor, and the HTTP client, gateway
 * config and endpoint resolver from the given OrderingRepositoryImpl. A 2xx reply with a body is
 * decoded by Gson into RentCostResponse. Any other status becomes an ApiResultError, whose message
 * and custom code come from an optional ErrorResponse body. Failures while building or sending the
 * request go through toErrorResponse instead.
 */
package ru.altavan.data_ordering.impl

import app.auth2.toErrorResponse
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import io.ktor.http.HttpMethod
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import java.util.concurrent.CancellationException
import api.result.ApiResult
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_network.api.entity.ErrorResponse
import ru.altavan.data_ordering.api.entity.RentCostResponse

internal class OrderingRepositoryImplGetRentCostClosure2(
    private val id: String,
    private val repository: OrderingRepositoryImpl,
    private val latitude: Double,
    private val longitude: Double
) : suspend (CoroutineScope) -> ApiResult<RentCostResponse> {

    override suspend fun invoke(scope: CoroutineScope): ApiResult<RentCostResponse> {
        return try {
            // Every "S." is removed, not only a leading one, so "S.123" becomes "123".
            val orderId = id.replace("S.", "")
            val gatewayName = repository.flagrConfigRepository.getGatewayConfig().name
            val client = repository.httpClient
            val mainHost = repository.endpointResolver.getAccessToken()
            // For gateway "gw" and id "123", the path ends in /gw/api/v1/order/verify/123.
            val requestUrl = "$mainHost/$gatewayName/api/v1/order/verify/$orderId"

            val builder = HttpRequestBuilder()
            // The URL string is applied first so that the parameters appended next are added to it
            // rather than overwritten.
            builder.url(requestUrl)
            // Coordinates are sent as query parameters
            builder.url {
                parameters.append("latitude", latitude.toString())
                parameters.append("longitude", longitude.toString())
            }
            builder.method = HttpMethod.Get
            val response = HttpStatement(builder, client).execute()

            // Status codes accepted as success besides 2xx
            val successCodes = IntArray(0)
            try {
                val body = response.bodyAsText(Charsets.UTF_8)
                val gson = Gson()
                val statusCode = response.status.value
                // With successCodes empty, only 200..299 counts as success; an empty body on such
                // a status throws and is caught by the inner catch below.
                if (statusCode in 200..299 || successCodes.contains(response.status.value)) {
                    if (body.isEmpty()) {
                        throw Exception("Expected response body but got empty")
                    }
                    // The TypeToken subclass keeps RentCostResponse as the runtime type that Gson
                    // decodes into.
                    val type = OrderingRepositoryImplGetRentCostInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                    return ApiResult.ApiResultSuccess(gson.fromJson<RentCostResponse>(body, type))
                }
                response.status.value

                // Error body is optional; a body that fails to parse is logged and ignored
                val errorResponse: ErrorResponse? = try {
                    gson.fromJson(body, ErrorResponse::class.java)
                } catch (e: CancellationException) {
                    null
                } catch (e: Throwable) {
                    RentCostLoggerProvider().logger
                        .createErrorLog("Server response parse body exception", e)
                        .withAction("parseError")
                        .withType("networkRequest")
                        .withField("raw_body", body)
                        .withField("request_url", response.request.url)
                        .withField("request_method", response.request.method.value)
                        .withField("status_code", response.status.value)
                        .send()
                    null
                }

                val errorStatusCode = response.status.value
                // Takes the first value of the first error entry, otherwise the status text, e.g.
                // "Not Found" for 404.
                val message = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull()
                    ?: response.status.description
                ApiResult.ApiResultError(
                    message,
                    errorStatusCode,
                    customServerExceptionCode = errorResponse?.customServerExceptionCode?.name
                )
            } catch (e: Exception) {
                ApiResult.ApiResultError(message = RentCostServiceProvider().service.getClientId())
            }
        } catch (e: Exception) {
            // Errors from the config lookup, URL building or sending the request end here and
            // become an error result.
            e.toErrorResponse()
        }
    }
}
