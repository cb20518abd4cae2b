package ru.altavan.data_ordering.impl

import com.google.gson.Gson
import common.toErrorResponse
import io.ktor.client.request.HttpRequestBuilder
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

/**
 * Sends the open-lock request for one vehicle and maps the HTTP outcome to an ApiResult; any
 * exception becomes an ApiResult.Error instead of escaping to the caller.
 */
internal class OrderingRepositoryImplOpenLockClosure2(
    private val endNumber: String,
    private val repo: OrderingRepositoryImpl
) : suspend (CoroutineScope) -> ApiResult<Unit> {

    override suspend fun invoke(scope: CoroutineScope): ApiResult<Unit> {
        return try {
            // Only digits are kept, so "AB-12 34" becomes "1234"; an input without digits yields
            // an empty final path segment.
            val numbers = endNumber.filter { it.isDigit() }
            val gatewayName = repo.flagrConfigRepository.getGatewayConfig().name
            val httpClient = repo.httpClient
            val baseUrl = repo.endpointResolver.getAccessToken()
            val httpRequest = HttpRequestBuilder().apply {
                method = HttpMethod.e()
                url("$baseUrl/$gatewayName/api/v1/scooters/openlock/$numbers")
                contentType(ContentType.Application.c())
            }
            val httpResponse = HttpStatement(httpRequest, httpClient).execute()
            // Empty, so only 2xx statuses count as success.
            val expectedStatusCodes = intArrayOf()
            try {
                val responseBody = httpResponse.bodyAsText(Charsets.UTF_8)
                val gson = Gson()
                val statusCode = httpResponse.status.value
                if (statusCode in 200..299 || expectedStatusCodes.contains(httpResponse.status.value)) {
                    // A 2xx response with an empty body is success without parsing, so Gson never
                    // sees an empty string.
                    if (responseBody.isEmpty()) {
                        return ApiResult.Success(Unit)
                    }
                    // The TypeToken subclass supplies the full type for Gson, since Unit cannot be
                    // named through a type parameter at runtime.
                    val type = OrderingRepositoryImplOpenLockInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                    return ApiResult.Success(gson.fromJson<Unit>(responseBody, type))
                }
                val errorResponse: ErrorResponse? = try {
                    gson.fromJson(responseBody, ErrorResponse::class.java)
                } catch (e: CancellationException) {
                    null
                } catch (e: Throwable) {
                    OpenLockLoggerProvider().getLogger()
                        .createErrorLog("Server response parse body exception", e)
                        .withAction("parseError")
                        .withType("networkRequest")
                        .withField("raw_body", responseBody)
                        .withField("request_url", httpResponse.request.url)
                        .withField("request_method", httpResponse.request.method.value)
                        .withField("status_code", httpResponse.status.value)
                        .send()
                    // An unparseable error body is logged with its raw text and request details,
                    // then treated as absent so the status description is used.
                    null
                }
                // Falls back to the status description when the error body carries no message
                ApiResult.Error(
                    message = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull()
                        ?: httpResponse.status.description,
                    statusCode = httpResponse.status.value,
                    customServerExceptionCode = errorResponse?.customServerExceptionCode?.name
                )
            } catch (exc: Exception) {
                // A failure while reading or mapping the response gives the service's default
                // message and no status code.
                ApiResult.Error(message = OpenLockServiceProvider().getService().defaultErrorMessage())
            }
        } catch (exc: Exception) {
            // Failures before a response exists, such as building the URL or the network call, are
            // mapped by toErrorResponse.
            toErrorResponse(exc)
        }
    }
}
