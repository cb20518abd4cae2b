/*
 * Ends an order over HTTP and turns the reply into an ApiResult, as a suspend function object that
 * takes a coroutine scope. It builds a JSON POST from the order id and coordinates, with the URL
 * put together from values held by the given repository. Failures while building or sending return
 * at once as an error result. Otherwise the reply is read as text and parsed with Gson, into the
 * success type for a 2xx status or into ErrorResponse for any other status. Any exception while
 * reading or parsing the reply falls through to a last catch that still produces an error result.
 */
@file:OptIn(io.ktor.utils.io.InternalAPI::class)
package ru.altavan.data_ordering.impl

import com.google.gson.Gson
import io.ktor.client.utils.EmptyContent
import kotlinx.coroutines.CoroutineScope
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import java.util.concurrent.CancellationException
import kotlin.reflect.KType
import kotlin.reflect.typeOf
import app.auth2.toErrorResponse
import io.ktor.util.reflect.TypeInfo
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import api.result.ApiResult
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_network.api.entity.ErrorResponse
import ru.altavan.data_ordering.api.entity.FinishOrderRequestBody
import ru.altavan.data_ordering.api.entity.FinishOrderResponse
import ru.altavan.data_ordering.api.entity.MapCoordinatesModel
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request

internal class OrderingRepositoryImplFinishOrderAsyncClosure2(
    private val orderId: String,
    private val coordinates: MapCoordinatesModel,
    private val repository: OrderingRepositoryImpl
) : suspend (CoroutineScope) -> ApiResult<FinishOrderResponse> {
    /**
     * Completes rental through direct HTTP request.
     *
     * @return [ApiResult] wrapping response data on success or error response on failure.
     */
    override suspend fun invoke(scope: CoroutineScope): ApiResult<FinishOrderResponse> {
        // Only failures up to and including the send land in this catch, so they return before any
        // reply parsing below.
        val response: HttpResponse = try {
            val request = FinishOrderRequestBody(
                identifier = orderId,
                latitude = coordinates.latitude,
                longitude = coordinates.longitude
            )

            val endpoint = repository.flagrConfigRepository.getGatewayConfig().name
            val client = repository.httpClient
            val service = repository.endpointResolver
            // The URL is the getAccessToken result, a slash, the gateway name and a fixed path;
            // for a result "base" and a name "gw" it is "base/gw/api/v2/order/end".
            val requestUrl = service.getAccessToken() + "/" + endpoint + "/api/v2/order/end"

            val builder = HttpRequestBuilder()
            builder.method = HttpMethod.Post
            builder.url(requestUrl)
            builder.contentType(ContentType.Application.Json)
            if (request == null) {
                // No payload: send an empty body
                builder.body = EmptyContent
                val bodyKType: KType? = try {
                    typeOf<FinishOrderRequestBody>()
                } catch (e: Throwable) {
                    null
                }
                builder.bodyType = TypeInfo(FinishOrderRequestBody::class, bodyKType)
            } else {
                builder.body = request
                // If typeOf throws, the KType falls back to null, and TypeInfo still carries the
                // body class.
                val bodyKType: KType? = try {
                    typeOf<FinishOrderRequestBody>()
                } catch (e: Throwable) {
                    null
                }
                builder.bodyType = TypeInfo(FinishOrderRequestBody::class, bodyKType)
            }

            HttpStatement(builder, client).execute()
        } catch (e: Exception) {
            return e.toErrorResponse()
        }

        return try {
            // UTF-8 is used only when the response declares no charset of its own.
            val sendContent = response.bodyAsText(Charsets.UTF_8)

            val gson = Gson()

            when {
                // The array of extra accepted codes is empty, so only statuses 200 to 299 count as
                // success.
                response.status.value in 200 until 300 || intArrayOf()
                    .contains(response.status.value) -> {

                    // A 2xx reply with no body, such as a 204, throws here and ends in the last
                    // catch, not in a success.
                    if (sendContent.isEmpty()) {
                        throw Exception("Expected response body but got empty")
                    }
                    val type = OrderingRepositoryImplFinishOrderAsyncInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                    val data: FinishOrderResponse = gson.fromJson(sendContent, type)

                    ApiResult.ApiResultSuccess(data)
                }

                else -> {

                    val statusCode = response.status.value

                    // A cancellation during parsing gives null without logging; any other parse
                    // failure is logged with the raw body, URL, method and status before giving
                    // null.
                    val errorResponse: ErrorResponse? = try {
                        gson.fromJson(sendContent, ErrorResponse::class.java)
                    } catch (ce: CancellationException) {
                        null
                    } catch (e: Throwable) {
                        LoggerHolder().logger
                            .createErrorLog("Server response parse body exception", e)
                            .withAction("parseError")
                            .withType("networkRequest")
                            .withField("raw_body", sendContent)
                            .withField("request_url", response.request.url)
                            .withField("request_method", response.request.method.value)
                            .withField("status_code", response.status.value)
                            .send()
                        null
                    }

                    // The message is the first value of the first errors entry, else the status
                    // description, so a 404 with an unparseable body carries "Not Found".
                    ApiResult.ApiResultError(
                        message = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull()
                            ?: response.status.description,
                        statusCode = statusCode,
                        customServerExceptionCode = errorResponse?.customServerExceptionCode?.name
                    )
                }
            }
        } catch (e: Exception) {
            // Here the message comes from getClientId; if that call also throws, its exception
            // becomes the error result.
            return try {
                ApiResult.ApiResultError(
                    message = ServiceHolder().service.getClientId()
                )
            } catch (e: Exception) {
                e.toErrorResponse()
            }
        }
    }
}
