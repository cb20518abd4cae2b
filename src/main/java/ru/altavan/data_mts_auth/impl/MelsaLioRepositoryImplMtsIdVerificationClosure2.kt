/*
 * Sends the phone number as a JSON POST to the MTS ID verification endpoint and turns the HTTP
 * response into an ApiResult<Unit>. The URL is built from the repository's endpoint resolver and
 * gateway config, and the request goes through its authorized client. A 2xx status gives success.
 * Any other status gives an error whose message and code come from the parsed ErrorResponse when
 * the body parses. A successful result also sets the repository's mtsIdConnected flag, which is
 * state shared with the repository.
 */
package ru.altavan.data_mts_auth.impl

import api.result.ApiResult
import api.result.succeeded
import com.google.gson.Gson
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
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_network.api.entity.ErrorResponse
import ru.altavan.data_mts_auth.api.entity.MtsIdConnectionRequestBody

/**
 * Implemented as a suspend function of CoroutineScope, so the repository can pass an instance
 * wherever such a block is expected.
 */
internal class MelsaLioRepositoryImplMtsIdVerificationClosure2(
    private val phone: String,
    private val repository: MelsaLioRepositoryImpl,
) : suspend (CoroutineScope) -> ApiResult<Unit> {

    override suspend fun invoke(scope: CoroutineScope): ApiResult<Unit> {
        val requestBody = MtsIdConnectionRequestBody(phone)
        val gatewayName = repository.flagrConfigRepository.getGatewayConfig().name
        val client = repository.authorizedHttpClient
        // With base B and gateway G the URL becomes B/G/api/v1/mobile/mtsidverification.
        val requestUrl = repository.endpointResolver.getAccessToken() +
                "/" + gatewayName +
                "/api/v1/mobile/mtsidverification"
        // The request sits outside the try below, so network failures propagate to the caller
        // instead of becoming an ApiResultError.
        val response = client.request {
            method = HttpMethod.Post
            url(requestUrl)
            contentType(ContentType.Application.Json)
            setBody(requestBody)
        }
        // Empty, so only 200..299 counts as success. For example, 204 succeeds and 404 takes the
        // error branch.
        val expectedSuccessCodes = intArrayOf()
        val result: ApiResult<Unit> = try {
            val bodyText = response.bodyAsText(Charsets.UTF_8)
            val gson = Gson()
            val statusCode = response.status.value
            if (200 <= statusCode && statusCode < 300 || expectedSuccessCodes.contains(response.status.value)) {
                // An empty 2xx body skips Gson and yields success directly.
                if (bodyText.isEmpty()) {
                    ApiResult.ApiResultSuccess(Unit)
                } else {
                    val type: Type = MelsaLioRepositoryImplMtsIdVerificationInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                    ApiResult.ApiResultSuccess(gson.fromJson<Unit>(bodyText, type))
                }
            } else {
                response.status.value
                // A body that cannot be parsed is logged and treated as having no error details
                val errorResponse: ErrorResponse? = try {
                    gson.fromJson(bodyText, ErrorResponse::class.java)
                } catch (e: CancellationException) {
                    null
                } catch (e: Throwable) {
                    // Logs the raw body, URL, method and status so that unparseable error bodies
                    // can be diagnosed.
                    MtsIdVerificationLoggerHolder().logger
                        .createErrorLog("Server response parse body exception", e)
                        .withAction("parseError")
                        .withType("networkRequest")
                        .withField("raw_body", bodyText)
                        .withField("request_url", response.request.url)
                        .withField("request_method", response.request.method.value)
                        .withField("status_code", response.status.value)
                        .send()
                    null
                }
                val code = response.status.value
                // Takes the first message of the first error entry. If there is none, it falls
                // back to the HTTP status description, for example "Not Found" for 404.
                val message = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull()
                    ?: response.status.description
                ApiResult.ApiResultError(
                    message = message,
                    statusCode = code,
                    customServerExceptionCode = errorResponse?.customServerExceptionCode?.name,
                )
            }
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation is not swallowed by the generic handler.
            throw e
        } catch (e: Exception) {
            // Any other exception while reading or mapping the body becomes an error result with
            // no status code.
            ApiResult.ApiResultError(
                message = MtsIdVerificationServiceHolder().service.getClientId(),
            )
        }
        // The flag is only ever set to true here. Failures leave it unchanged.
        if (result.succeeded()) {
            repository.mtsIdConnected.value = true
        }
        return result
    }
}
