/*
 * Posts md and paRes as JSON to the quasavia post3ds path of the configured gateway and turns the
 * reply into an ApiResult<Unit>. A 2xx status gives success. An empty body maps straight to Unit,
 * and any other body is parsed by Gson through a TypeToken class. Other statuses give an error
 * carrying the status code and a message taken from the parsed ErrorResponse when one is present.
 * Failures while reading the response keep their throwable, and failures before that go through
 * toErrorResponse.
 */
package ru.altavan.data_payment.impl

import com.google.gson.Gson
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import io.ktor.http.ContentType
import io.ktor.http.contentType
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import app.auth2.toErrorResponse
import api.result.ApiResult
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_network.api.entity.ErrorResponse
import ru.altavan.data_payment.api.entity.Post3DsQuasaViaBody

/**
 * md and paRes go into the request body unchanged, and repository supplies the gateway config,
 * HTTP client and URL prefix used by invoke.
 */
internal class PaymentRepositoryImplPost3DsQuasaViaClosure2(
    private val md: String,
    private val paRes: String,
    private val repository: PaymentRepositoryImpl
) : suspend (CoroutineScope) -> ApiResult<Unit> {

    override suspend fun invoke(scope: CoroutineScope): ApiResult<Unit> {
        return try {
            val body = Post3DsQuasaViaBody(
                md = md,
                paRes = paRes
            )
            val gatewayName = repository.flagrConfigRepository.getGatewayConfig().name
            val client = repository.httpClient
            val baseUrl = repository.endpointResolver.getAccessToken()
            // The path joins the resolved prefix and gateway name, giving
            // prefix/name/api/v1/quasavia/post3ds.
            val response = client.post("$baseUrl/$gatewayName/api/v1/quasavia/post3ds") {
                contentType(ContentType.Application.Json)
                setBody(body)
            }
            // No status codes outside 2xx are accepted as success
            val successCodes = IntArray(0)
            try {
                val rawBody = response.bodyAsText(Charsets.UTF_8)
                val gson = Gson()
                val status = response.status.value
                // until excludes 300, so 200 through 299 succeed while 300 and any redirect fall
                // to the error branch.
                if (status in 200 until 300 || successCodes.contains(response.status.value)) {
                    if (rawBody.isEmpty()) {
                        ApiResult.ApiResultSuccess(Unit)
                    } else {
                        val type =
                            PaymentRepositoryImplPost3DsQuasaViaInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                        ApiResult.ApiResultSuccess(gson.fromJson<Unit>(rawBody, type))
                    }
                } else {
                    // An unparsable error body is logged and treated as absent
                    val errorResponse: ErrorResponse? = try {
                        gson.fromJson(rawBody, ErrorResponse::class.java)
                    } catch (e: CancellationException) {
                        null
                    } catch (e: Throwable) {
                        Post3DsLoggerHolder().logger
                            .createErrorLog("Server response parse body exception", e)
                            .withAction("parseError")
                            .withType("networkRequest")
                            .withField("raw_body", rawBody)
                            .withField("request_url", response.request.url)
                            .withField("request_method", response.request.method.value)
                            .withField("status_code", response.status.value)
                            .send()
                        null
                    }
                    val code = response.status.value
                    // The first value list of the first errors entry supplies the message, and a
                    // missing one falls back to the status text, such as "Not Found" for 404.
                    val message = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull()
                        ?: response.status.description
                    ApiResult.ApiResultError(
                        message = message,
                        statusCode = code,
                        customServerExceptionCode = errorResponse?.customServerExceptionCode?.name
                    )
                }
            } catch (e: Exception) {
                ApiResult.ApiResultError(message = Post3DsServiceHolder().service.getClientId(), throwable = e)
            }
        } catch (e: Throwable) {
            e.toErrorResponse()
        }
    }
}
