package ru.altavan.data_payment.impl

import api.result.ApiResult
import app.auth2.toErrorResponse
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_network.api.entity.ErrorResponse
import ru.altavan.data_payment.api.entity.QuasaViaApsRequestBody
import ru.altavan.data_payment.api.entity.QuasaViaApsResponse
import java.util.concurrent.CancellationException
import kotlin.reflect.typeOf
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpStatement
import io.ktor.util.reflect.TypeInfo
import io.ktor.client.request.url
import io.ktor.http.contentType
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request

/**
 * POST /api/v1/quasavia/addcard/aps; ответ сервера разбирается в ApiResult.
 */
internal class PaymentRepositoryImplGetQuasaviaApsClosure2(
    private val md: String,
    private val paRes: String,
    private val transactionId: String,
    private val repository: PaymentRepositoryImpl,
) : suspend (CoroutineScope) -> ApiResult<QuasaViaApsResponse> {

    /**
     * Every failure ends as an ApiResult; the outer catch turns any throwable left over into an
     * error result, so this never throws to the caller.
     */
    override suspend fun invoke(scope: CoroutineScope): ApiResult<QuasaViaApsResponse> {
        return try {
            val body = QuasaViaApsRequestBody(md, paRes, transactionId)

            val gateway = repository.flagrConfigRepository.gatewayConfig.name
            val requestBuilder = HttpRequestBuilder().apply {
                method = HttpMethod.Post
                url("${repository.endpointResolver.getAccessToken()}/$gateway/api/v1/quasavia/addcard/aps")
                contentType(ContentType.Application.Json)
                this.setBody(body)
            }

            val response = HttpStatement(requestBuilder, repository.httpClient).execute()
            // Ошибки чтения и разбора ответа дают общее сообщение об ошибке
            try {
                val successCodes = IntArray(0)
                val rawBody = response.bodyAsText(Charsets.UTF_8)
                val gson = Gson()
                val statusCode = response.status.value

                // Any status from 200 to 299 counts as success; successCodes is empty, so it adds
                // no extra codes.
                if (statusCode in 200..299 || response.status.value in successCodes) {
                    // A success with an empty body is thrown as an exception and ends as the
                    // generic error below, not as a success holding null.
                    if (rawBody.isEmpty()) {
                        throw Exception("Expected response body but got empty")
                    }
                    // The TypeToken subclass keeps the generic response type for Gson at runtime.
                    val typeToken = ApsResponseTypeToken()
                    val parsed = gson.fromJson<QuasaViaApsResponse>(rawBody, typeToken.type)
                    ApiResult.ApiResultSuccess(parsed)
                } else {
                    response.status.value

                    var errorResponse: ErrorResponse? = null
                    // A body that fails to parse leaves errorResponse null, so the message falls
                    // back to the status text below.
                    try {
                        errorResponse = gson.fromJson(rawBody, ErrorResponse::class.java)
                    } catch (cause: CancellationException) {
                        // тело ошибки остаётся пустым, без записи в лог
                    } catch (parseException: Throwable) {
                        ApsLoggerHolder().logger
                            .createErrorLog(message = "Server response parse body exception", throwable = parseException)
                            .withAction("parseError")
                            .withType("networkRequest")
                            .withField("raw_body", rawBody)
                            .withField("request_url", response.request.url)
                            .withField("request_method", response.request.method.value)
                            .withField("status_code", response.status.value)
                            .send()
                    }

                    // The first value of the first error entry wins; with no errors, or none
                    // parsed, the response status text is used.
                    val message = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull() ?: response.status.description
                    val customCode = errorResponse?.customServerExceptionCode?.name

                    ApiResult.ApiResultError(
                        message = message,
                        statusCode = statusCode,
                        customServerExceptionCode = customCode,
                    )
                }
            } catch (exception: Exception) {
                // Any exception while reading or mapping the response gives an error with no
                // status code, whose message comes from getClientId.
                val message = ApsGatewayHolder().gateway.getClientId()
                ApiResult.ApiResultError(message = message)
            }
        } catch (throwable: Throwable) {
            throwable.toErrorResponse()
        }
    }
}
