/*
 * Sends the finish-order request as a suspend function over a CoroutineScope and turns the HTTP
 * outcome into an ApiResult. It builds a JSON body from the order id and coordinates, forms the
 * URL from the endpoint resolver and the gateway name, and posts it through the repository's
 * HttpClient. A 2xx body is parsed into FinishOrderResponse. Any other status becomes
 * ApiResultError, whose message comes from the parsed ErrorResponse or else from the status
 * description. Exceptions while reading or parsing the response hit the inner catch, while
 * failures before that fall to the outer catch and e.toErrorResponse().
 */
package ru.altavan.data_ordering.impl

import api.result.ApiResult
import api.result.ApiResult.ApiResultError
import api.result.ApiResult.ApiResultSuccess
import app.auth2.toErrorResponse
import com.google.gson.Gson
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_network.api.entity.ErrorResponse
import ru.altavan.data_ordering.api.entity.FinishOrderRequestBody
import ru.altavan.data_ordering.api.entity.FinishOrderResponse
import ru.altavan.data_ordering.api.entity.MapCoordinatesModel

/**
 * Carries the order id, coordinates and repository that invoke needs when the coroutine runs it.
 */
internal class OrderingRepositoryImplFinishOrderClosure2(
    private val orderId: String,
    private val model: MapCoordinatesModel,
    private val repository: OrderingRepositoryImpl,
) : suspend (CoroutineScope) -> ApiResult<FinishOrderResponse> {
    override suspend fun invoke(scope: CoroutineScope): ApiResult<FinishOrderResponse> {
        try {
            val body = FinishOrderRequestBody(
                orderId,
                model.latitude,
                model.longitude,
            )
            val gatewayName = repository.flagrConfigRepository.getGatewayConfig().name
            val client = repository.httpClient
            // For a gateway named gw, the URL is the resolver's value followed by
            // /gw/api/v1/order/end.
            val requestUrl = "${repository.endpointResolver.getAccessToken()}/$gatewayName/api/v1/order/end"
            // The request is built and executed explicitly, and its status is inspected below.
            val response = HttpStatement(
                HttpRequestBuilder().apply {
                    method = HttpMethod.Post
                    url(requestUrl)
                    contentType(ContentType.Application.Json)
                    setBody(body)
                },
                client,
            ).execute()
            return try {
                // Status codes accepted as success besides 2xx
                val successCodes = intArrayOf()
                val text = response.bodyAsText(Charsets.UTF_8)
                val gson = Gson()
                // For example, a 204 with no body passes this check, but the empty-text check then
                // throws, and the inner catch turns that into an error result.
                if (response.status.value in 200 until 300 || successCodes.contains(response.status.value)) {
                    if (text.isEmpty()) {
                        throw Exception("Expected response body but got empty")
                    }
                    // The TypeToken subclass supplies the FinishOrderResponse Type that
                    // gson.fromJson needs.
                    val type = OrderingRepositoryImplFinishOrderInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                    val data: FinishOrderResponse = gson.fromJson(text, type)
                    ApiResultSuccess(data)
                } else {
                    // A body that is not valid ErrorResponse JSON is logged with the raw body,
                    // URL, method and status, then treated as null so that the status description
                    // is used.
                    val errorResponse: ErrorResponse? = try {
                        gson.fromJson(text, ErrorResponse::class.java)
                    } catch (e: CancellationException) {
                        null
                    } catch (e: Throwable) {
                        FinishOrderLoggerProvider().logger
                            .createErrorLog("Server response parse body exception", e)
                            .withAction("parseError")
                            .withType("networkRequest")
                            .withField("raw_body", text)
                            .withField("request_url", response.request.url)
                            .withField("request_method", response.request.method.value)
                            .withField("status_code", response.status.value)
                            .send()
                        null
                    }
                    val code = response.status.value
                    // Takes the first string of the first errors entry; if errors is missing or
                    // empty, a 404 yields the description Not Found.
                    val message = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull()
                        ?: response.status.description
                    // The custom server code is passed by its name, or as null when the error body
                    // did not parse.
                    ApiResultError(message, code, customServerExceptionCode = errorResponse?.customServerExceptionCode?.name)
                }
            } catch (e: Exception) {
                ApiResultError(FinishOrderServiceProvider().service.getClientId())
            }
        } catch (e: Exception) {
            // Reached when building the body, resolving the gateway or URL, or sending the request
            // throws.
            return e.toErrorResponse()
        }
    }
}
