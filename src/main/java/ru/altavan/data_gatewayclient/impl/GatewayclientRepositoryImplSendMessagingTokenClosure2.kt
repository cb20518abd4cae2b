/*
 * Sends a device push token to the gateway in one suspend call and turns the HTTP outcome into an
 * ApiResult. The service name, HTTP client and base URL come from the owning repository, and the
 * body is posted as JSON. A 2xx reply becomes success; other statuses are decoded as an
 * ErrorResponse to build an error result. Thrown exceptions also become error results instead of
 * escaping.
 */
package ru.altavan.data_gatewayclient.impl

import com.google.gson.Gson
import app.auth2.toErrorResponse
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
import api.result.ApiResult
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_network.api.entity.ErrorResponse
import ru.altavan.data_gatewayclient.api.entity.PushTokenRequest

/**
 * Holds the three request values and the repository, and runs as a suspend function that takes a
 * CoroutineScope; the scope argument is not used.
 */
internal class GatewayclientRepositoryImplSendMessagingTokenClosure2(
    private val token: String,
    private val deviceId: String,
    private val platform: String,
    private val repository: GatewayclientRepositoryImpl,
) : suspend (CoroutineScope) -> ApiResult<Unit> {

    override suspend fun invoke(scope: CoroutineScope): ApiResult<Unit> {
        return try {
            val request = PushTokenRequest(token, deviceId, platform)
            val serviceName = repository.flagrConfigRepository.getGatewayConfig().name
            val client = repository.httpClient
            val baseUrl = repository.endpointResolver.getAccessToken()
            val builtRequest = HttpRequestBuilder().apply {
                method = HttpMethod.Post
                // The URL is the base URL, then the service name, then a fixed devices path, e.g.
                // base/svc/api/v1/devices/my/token.
                url("$baseUrl/$serviceName/api/v1/devices/my/token")
                contentType(ContentType.Application.Json)
                setBody(request)
            }
            val response = HttpStatement(builtRequest, client).execute()
            // Status codes accepted as success besides 2xx
            val ignoredCodes = IntArray(0)
            try {
                val responseBody = response.bodyAsText(Charsets.UTF_8)
                val gson = Gson()
                // Success means a 2xx status; the ignored-code list is empty, so only 2xx passes.
                if (response.status.value in 200..299 || response.status.value in ignoredCodes) {
                    if (responseBody.isEmpty()) {
                        return ApiResult.ApiResultSuccess(Unit)
                    }
                    val type =
                        GatewayclientRepositoryImplSendMessagingTokenInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                    // A non-empty success body is still decoded as Unit; if Gson throws, the catch
                    // below turns the call into an error result.
                    return ApiResult.ApiResultSuccess(gson.fromJson<Unit>(responseBody, type))
                }
                // A parse failure is logged with the raw body, URL, method and status, then
                // treated as a missing model; cancellation returns null without a log.
                val errorModel: ErrorResponse? = try {
                    gson.fromJson(responseBody, ErrorResponse::class.java)
                } catch (e: CancellationException) {
                    null
                } catch (t: Throwable) {
                    val logger = MessagingTokenLoggerHolder().logger

                    logger.createErrorLog("Server response parse body exception", t)
                        .withAction("parseError")
                        .withType("networkRequest")
                        .withField("raw_body", responseBody)
                        .withField("request_url", response.request.url)
                        .withField("request_method", response.request.method.value)
                        .withField("status_code", response.status.value)
                        .send()
                    null
                }
                val code = response.status.value
                // Uses the first message of the first error entry, or else the HTTP status text;
                // e.g. a 404 with no usable body gives "Not Found".
                val error =
                    errorModel?.errors
                        ?.firstOrNull()
                        ?.value
                        ?.firstOrNull()
                        ?: response.status.description

                ApiResult.ApiResultError(
                    message = error,
                    statusCode = code,
                    customServerExceptionCode = errorModel?.customServerExceptionCode?.name,
                )
            } catch (e: Exception) {
                // Any exception while reading or decoding the body, in either branch, ends here as
                // an error result without a status code.
                ApiResult.ApiResultError(
                    message = MessagingTokenServiceHolder().service.getClientId(),
                )
            }
        } catch (e: Exception) {
            // Only failures before the response is read reach this point, such as the config
            // lookup, URL building or the network call itself.
            e.toErrorResponse()
        }
    }
}
