/*
 * Sends a polygon of map coordinates as a JSON POST and turns the HTTP reply into an ApiResult, as
 * a suspend function object that takes a CoroutineScope. The repository supplies the gateway
 * config, the endpoint resolver and the HTTP client that build the URL and make the call. A
 * success status with a non-empty body is parsed by Gson into PolygonTransportsResponse. Other
 * statuses become an ApiResultError built from the parsed ErrorResponse or from the status
 * description. Exceptions while reading or mapping the reply, and throwables from the request, are
 * returned as error results instead of being thrown.
 */
package ru.altavan.data_transport.impl

import api.result.ApiResult
import app.auth2.toErrorResponse
import com.google.gson.Gson
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import io.ktor.http.ContentType
import io.ktor.http.contentType
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import ru.altavan.core_location.api.entity.MapCoordinates
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_network.api.entity.ErrorResponse
import ru.altavan.data_transport.api.entity.PolygonTransportsResponse
import ru.altavan.data_transport.impl.entity.TransportsByPolygonRequest

internal class TransportRepositoryImplGetTransportsByPolygonClosure2(
    private val coordinates: List<MapCoordinates>,
    private val repository: TransportRepositoryImpl,
) : suspend (CoroutineScope) -> ApiResult<PolygonTransportsResponse> {

    /**
     * The scope parameter is not used in the body.
     */
    override suspend operator fun invoke(scope: CoroutineScope): ApiResult<PolygonTransportsResponse> {
        return try {
            // Each MapCoordinates becomes one Coordinate in the same order, so an empty list sends
            // an empty polygon.
            val requestBody = TransportsByPolygonRequest(
                polygon = coordinates.map {
                    TransportsByPolygonRequest.Coordinate(it.latitude, it.longitude)
                },
            )

            val path = "api/v6/transports/polygon"
            // The gateway config is read on every call, so a gateway change applies to the next
            // request.
            val gatewayName = repository.flagrConfigRepository.getGatewayConfig().name
            val response = repository.httpClient.post("${repository.endpointResolver.getAccessToken()}/$gatewayName/$path") {
                contentType(ContentType.Application.Json)
                setBody(requestBody)
            }

            // Failures while reading or mapping the response fall back to a generic error message
            try {
                // Status codes accepted as success in addition to 2xx
                val successCodes = intArrayOf()
                val body = response.bodyAsText(Charsets.UTF_8)
                val gson = Gson()
                val status = response.status.value
                // Because successCodes is empty, only statuses 200 to 299 count as success. For
                // example, a 204 with an empty body reaches the throw below and ends as the
                // generic error.
                if (status in 200 until 300 || successCodes.contains(response.status.value)) {
                    if (body.isEmpty()) {
                        throw Exception("Expected response body but got empty")
                    }
                    val type = TransportRepositoryImplGetTransportsByPolygonInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                    ApiResult.ApiResultSuccess(gson.fromJson<PolygonTransportsResponse>(body, type))
                } else {
                    // A body that fails to parse is logged with its URL, method, status and raw
                    // text, and then treated as null.
                    val errorResponse: ErrorResponse? = try {
                        gson.fromJson(body, ErrorResponse::class.java)
                    } catch (exception: CancellationException) {
                        null
                    } catch (exception: Throwable) {
                        LoggerHolder().getLogger()
                            .createErrorLog("Server response parse body exception", exception)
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
                    // The message is the first value of the first errors entry. For example, when
                    // errors is absent, a 404 falls back to the status description.
                    val message = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull()
                        ?: response.status.description
                    ApiResult.ApiResultError(
                        message = message,
                        statusCode = statusCode,
                        customServerExceptionCode = errorResponse?.customServerExceptionCode?.name,
                    )
                }
            } catch (exception: Exception) {
                ApiResult.ApiResultError(
                    message = ServiceHolder().getService().getClientId(),
                )
            }
        } catch (cause: Throwable) {
            // Failures of the request itself, including cancellation, are turned into a result
            // through toErrorResponse.
            cause.toErrorResponse()
        }
    }
}
