package ru.altavan.data_gatewayclient.impl

import Hn.toErrorResponse

import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request

import com.google.gson.Gson

import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType

import kotlinx.coroutines.CoroutineScope

import io.ktor.http.content.NullBody

import java.math.BigDecimal
import java.util.concurrent.CancellationException

import kotlin.reflect.typeOf

import api.result.ApiResult

import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_network.api.entity.ErrorResponse
import ru.altavan.data_gatewayclient.api.entity.WeldazaSettingsRequest
import ru.altavan.data_gatewayclient.api.entity.EcompaySettingsResponse

import io.ktor.util.reflect.TypeInfo

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.request.url

// Requests the Weldaza webview settings from the gateway and maps the response to an ApiResult
internal class GatewayclientRepositoryImplGetEcompaySettingsClosure2(
    private val orderId: String,
    private val amount: BigDecimal,
    private val currency: String,
    private val repository: GatewayclientRepositoryImpl
) : suspend (CoroutineScope) -> ApiResult<EcompaySettingsResponse> {

    override suspend fun invoke(scope: CoroutineScope): ApiResult<EcompaySettingsResponse> {
        try {
            val request = WeldazaSettingsRequest(
                orderId = orderId,
                amount = amount,
                currency = currency
            )
            // The gateway name from the flag config becomes a path segment, so the URL has the
            // form base/name/api/v1/weldaza/webview.
            val gatewayName = repository.flagrConfigRepository.getGatewayConfig().name
            val client = repository.httpClient
            val endpoint = "${repository.endpointResolver.getECPGatewayUrl()}/$gatewayName/api/v1/weldaza/webview"
            val builder = HttpRequestBuilder()
            builder.method = HttpMethod.Get
            builder.url(endpoint)
            builder.contentType(ContentType.Application.Json)
            // The request is always constructed just above, so the else branch is the one that
            // runs.
            if (request == null) {
                builder.setBody(NullBody)
            } else {
                builder.setBody(request)
            }
            // A failure while building or sending the request reaches the outer catch and becomes
            // e.toErrorResponse().
            val response = HttpStatement(builder, client).execute()

            try {
                val body = response.bodyAsText(Charsets.UTF_8)
                val gson = Gson()
                val statusCode = response.status.value

                // Only 2xx codes count as success, because the extra code list is empty.
                if (statusCode in 200..299 || response.status.value in intArrayOf()) {
                    // A 2xx response with an empty body is treated as a failure and thrown, so the
                    // inner catch handles it instead of returning a null result.
                    if (body.isEmpty()) {
                        throw Exception("Expected response body but got empty")
                    }
                    return ApiResult.ApiResultSuccess(
                        result = gson.fromJson<EcompaySettingsResponse>(
                            body,
                            EcompaySettingsResponseTypeToken().type
                        )
                    )
                }

                // An error body that cannot be parsed is logged with the raw body, URL, method and
                // status, and then the result falls back to the status description.
                val errorInfo = try {
                    gson.fromJson(body, ErrorResponse::class.java)
                } catch (e: CancellationException) {
                    null
                } catch (e: Throwable) {
                    EcompayLoggerHolder().getLogger().createErrorLog(
                        "Server response parse body exception",
                        e
                    ).withAction("parseError")
                        .withType("networkRequest")
                        .withField("raw_body", body)
                        .withField("request_url", response.request.url)
                        .withField("request_method", response.request.method.value)
                        .withField("status_code", statusCode)
                        .send()
                    null
                }

                // The message is the first value of the first error entry, for example errors
                // [{value:["Bad amount"]}] gives "Bad amount"; otherwise the HTTP status
                // description is used.
                return ApiResult.ApiResultError(
                    message = errorInfo?.errors?.firstOrNull()?.value?.firstOrNull() ?: response.status.description,
                    statusCode = statusCode,
                    customServerExceptionCode = errorInfo?.customServerExceptionCode?.name
                )
            } catch (e: Exception) {
                val clientId = EcompayApiHolder().getEcompayApi()

                return ApiResult.ApiResultError(
                    message = clientId.clientId
                )
            }
        } catch (e: Exception) {
            return e.toErrorResponse()
        }
    }
}
