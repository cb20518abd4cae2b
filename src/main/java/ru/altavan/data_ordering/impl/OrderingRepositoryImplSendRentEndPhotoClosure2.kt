package ru.altavan.data_ordering.impl

import com.google.gson.Gson
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.coroutines.CoroutineScope
import network.toErrorResponse
import api.result.ApiResult
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_network.api.entity.ErrorResponse
import ru.altavan.data_ordering.api.entity.RentEndPhotoBody
import java.util.concurrent.CancellationException

/**
 * Sends the end-of-rent photo for one order and turns every outcome, including thrown exceptions,
 * into an ApiResult.
 */
internal class OrderingRepositoryImplSendRentEndPhotoClosure2(
    private val orderId: String,
    private val photoId: String,
    private val repo: OrderingRepositoryImpl
) : suspend (CoroutineScope) -> ApiResult<Unit> {

    override suspend fun invoke(scope: CoroutineScope): ApiResult<Unit> {
        return try {
            sendPhoto()
        } catch (e: Exception) {
            e.toErrorResponse()
        }
    }

    private suspend fun sendPhoto(): ApiResult<Unit> {
        val body: RentEndPhotoBody = RentEndPhotoBody(
            orderId = orderId,
            photoId = photoId
        )

        val flavorGatewayName = repo.flagrConfigRepository.getGatewayConfig().name
        val httpClient = repo.httpClient
        // The value named as an access token is used as the URL base, so the request goes to
        // base/gateway/api/v2/order/photo.
        val endpoint = repo.endpointResolver.getAccessToken()
        val response = httpClient.post(endpoint + "/" + flavorGatewayName + "/api/v2/order/photo") {
            contentType(ContentType.Application.Json)
            setBody(body)
        }
        // Status codes accepted as success in addition to 2xx
        val extraSuccessCodes = IntArray(0)
        return try {
            val text = response.bodyAsText(Charsets.UTF_8)
            val gson = Gson()
            val statusCode = response.status.value
            if (statusCode in 200 until 300 || extraSuccessCodes.contains(response.status.value)) {
                // An empty success body would make Gson return null, so it is mapped straight to
                // Success(Unit).
                if (text.isEmpty()) {
                    ApiResult.Success(Unit)
                } else {
                    val type = OrderingRepositoryImplSendRentEndPhotoInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                    ApiResult.Success(gson.fromJson<Unit>(text, type))
                }
            } else {
                val errorResponse: ErrorResponse? = try {
                    gson.fromJson(text, ErrorResponse::class.java)
                } catch (e: CancellationException) {
                    null
                } catch (e: Throwable) {
                    LoggerHolder().logger.createErrorLog("Server response parse body exception", e)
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
                // Takes the first message of the first error entry, and falls back to the HTTP
                // status description when the body has none.
                val message = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull()
                    ?: response.status.description
                ApiResult.Error(
                    message,
                    code,
                    serverExceptionCode = errorResponse?.customServerExceptionCode?.name
                )
            }
        } catch (e: Exception) {
            ApiResult.Error(ServiceHolder().service.getErrorMessage())
        }
    }
}
