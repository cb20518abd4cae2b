/*
 * Posts an authorization code, session id and consent flag as JSON to a verification endpoint and
 * maps the reply to an ApiResult. The class is a suspend function object. Its invoke reads the
 * gateway config, authorized HTTP client and endpoint resolver from the repository, sends the
 * request, then reads the body once. A 2xx reply is parsed by Gson into
 * CyviRioVerificationResponse. Any other status is parsed as ErrorResponse, with parse failures
 * logged, and reported with its status code.
 */
package ru.altavan.data_mos_id_auth.impl

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import java.lang.reflect.Type
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import api.result.ApiResult
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_network.api.entity.ErrorResponse
import ru.altavan.data_mos_id_auth.api.entity.CyviRioConnectionRequestBody
import ru.altavan.data_mos_id_auth.api.entity.CyviRioVerificationResponse

internal class CyviRioAuthRepositoryImplCyviRioVerificationClosure2(
    private val authorizationCode: String,
    private val sessionId: String,
    private val consent: Boolean,
    private val impl: CyviRioAuthRepositoryImpl,
) : suspend (CoroutineScope) -> ApiResult<CyviRioVerificationResponse> {

    override suspend fun invoke(scope: CoroutineScope): ApiResult<CyviRioVerificationResponse> {
        val requestBody = CyviRioConnectionRequestBody(authorizationCode, sessionId, consent)
        val gateway = impl.flagrConfigRepository.getGatewayConfig().name
        val httpClient = impl.authorizedHttpClient
        val endpointPool = impl.endpointResolver
        // With a resolver base B and gateway name G, the URL is
        // B/G/api/v1/mobile/mosidverification.
        val requestUrl = "${endpointPool.getAccessToken()}/$gateway/api/v1/mobile/mosidverification"

        // The request is sent outside the try block, so failures while sending reach the caller
        // rather than becoming an ApiResultError.
        val response = httpClient.request {
            method = HttpMethod.Post
            url(requestUrl)
            contentType(ContentType.Application.Json)
            setBody(requestBody)
        }

        // Status codes accepted as success in addition to 2xx
        val successCodes = intArrayOf()
        try {
            val body = response.bodyAsText(Charsets.UTF_8)
            val gson = Gson()
            val statusCode = response.status.value
            if (statusCode in 200..299 || successCodes.contains(response.status.value)) {
                // A 2xx reply without a body, such as 204, throws here and the catch below turns
                // it into an error result.
                if (body.isEmpty()) {
                    throw Exception("Expected response body but got empty")
                }
                val type: Type = object : TypeToken<CyviRioVerificationResponse>() {}.type
                val data: CyviRioVerificationResponse = gson.fromJson(body, type)
                return ApiResult.ApiResultSuccess(data)
            }

            val errorResponse: ErrorResponse? = try {
                gson.fromJson(body, ErrorResponse::class.java)
            } catch (e: CancellationException) {
                null
            } catch (e: Throwable) {
                VerificationLoggerHolder().getLogger()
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

            val errorCode = response.status.value
            // The message is the first string under the first errors entry. If the body did not
            // parse or has no errors, the HTTP status text is used, e.g. Not Found for 404.
            val message = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull()
                ?: response.status.description
            val customCode = errorResponse?.customServerExceptionCode?.name
            return ApiResult.ApiResultError(message, errorCode, customServerExceptionCode = customCode)
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of being reported as an error
            // result.
            throw e
        } catch (e: Exception) {
            // Any other failure, including Gson errors on a 2xx body, becomes an ApiResultError
            // carrying the exception.
            return ApiResult.ApiResultError(CyviRioVerificationKoinHolder().getService().getClientId(), throwable = e)
        }
    }
}
