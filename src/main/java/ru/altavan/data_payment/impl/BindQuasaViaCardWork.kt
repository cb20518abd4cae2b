/*
 * Posts a card cryptogram and holder name as JSON to a card endpoint under a gateway-specific
 * path, and maps the HTTP reply into an ApiResult. A 2xx reply with a body is parsed by Gson into
 * BindQuasaViaCardResponse. Any other status is parsed as ErrorResponse to build the message.
 * Exceptions at every stage are turned into results by toErrorResponse, so callers get a result
 * instead of an exception.
 */
package ru.altavan.data_payment.impl

import api.result.ApiResult
import app.auth2.ClientIdProvider
import app.auth2.toErrorResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import io.ktor.http.ContentType
import io.ktor.http.contentType
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_network.api.entity.ErrorResponse
import ru.altavan.data_payment.api.entity.BindQuasaViaCardResponse
import ru.altavan.data_payment.api.entity.CardRequestBody

/**
 * Holds the inputs for one request; the instance is itself the suspend function that performs it
 * when invoked with a CoroutineScope.
 */
internal class BindQuasaViaCardWork(
    private val cardCryptogram: String,
    private val cardHolderName: String,
    private val repository: PaymentRepositoryImpl
) : suspend (CoroutineScope) -> ApiResult<BindQuasaViaCardResponse> {

    override suspend fun invoke(scope: CoroutineScope): ApiResult<BindQuasaViaCardResponse> {
        return try {
            val requestBody = CardRequestBody(cardCryptogram, cardHolderName)

            // The configured gateway's name becomes a path segment, giving
            // <base>/<name>/api/v1/quasavia/card.
            val gateway = repository.flagrConfigRepository.getGatewayConfig().name

            val response = repository.httpClient.post(
                "${repository.endpointResolver.getAccessToken()}/$gateway/api/v1/quasavia/card"
            ) {
                contentType(ContentType.Application.Json)
                setBody(requestBody)
            }

            // Status codes besides 2xx that are accepted as success; none for this request
            val extraSuccessCodes = intArrayOf()
            try {
                val rawBody = response.bodyAsText()
                val gson = Gson()
                val statusCode = response.status.value
                // With no extra codes, only 200 through 299 count as success; a 204 with an empty
                // body therefore throws below and becomes an error result.
                if (statusCode in 200 until 300 || extraSuccessCodes.contains(response.status.value)) {
                    if (rawBody.isEmpty()) {
                        throw Exception("Expected response body but got empty")
                    }
                    // The anonymous subclass keeps the full response type for Gson, and the parsed
                    // value is returned straight from invoke.
                    val type = object : TypeToken<BindQuasaViaCardResponse>() {}.type
                    return ApiResult.ApiResultSuccess(gson.fromJson<BindQuasaViaCardResponse>(rawBody, type))
                }

                val errorResponse: ErrorResponse? = try {
                    gson.fromJson(rawBody, ErrorResponse::class.java)
                } catch (_: CancellationException) {
                    null
                } catch (exception: Throwable) {
                    // Any other parse failure is logged with the raw body, URL, method and status,
                    // then treated as no error body.
                    BindCardLoggerHolder().getLogger()
                        .createErrorLog("Server response parse body exception", exception)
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
                // Takes the first item of the first error entry; without a parsed entry, e.g. a
                // 404 with an unusable body, the status description is used.
                val message = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull()
                    ?: response.status.description
                ApiResult.ApiResultError(
                    message = message,
                    statusCode = code,
                    customServerExceptionCode = errorResponse?.customServerExceptionCode?.name
                )
            } catch (exception: Exception) {
                // A failure while reading or mapping the response is converted by
                // toErrorResponse, keeping the original cause.
                exception.toErrorResponse()
            }
        } catch (exception: Throwable) {
            // Failures before a response exists, such as in config lookup or sending, are
            // converted the same way.
            exception.toErrorResponse()
        }
    }

    /**
     * A new holder is created for each parse failure, and it resolves its Logger from Koin on
     * first use.
     */
    class BindCardLoggerHolder : KoinComponent {
        private val loggerLazy: Lazy<Logger> = inject()
        fun getLogger(): Logger = loggerLazy.value
    }
    class BindCardGatewayHolder : KoinComponent {
        private val gatewayLazy: Lazy<ClientIdProvider> = inject()
        fun getGateway(): ClientIdProvider = gatewayLazy.value
    }
}
