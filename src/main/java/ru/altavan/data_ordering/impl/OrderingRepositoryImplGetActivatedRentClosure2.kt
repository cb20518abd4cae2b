/*
 * Asks the server whether a rent may be finished at a given position and turns the reply into a
 * RentFinishAllowEntity. invoke calls fetchVerification. That builds the URL from the repository's
 * gateway config and endpoint resolver, adds the position as query parameters, sends the request
 * through the repository's httpClient and maps the status and body to an ApiResult. A success is
 * then flattened by toEntity, while errors pass through unchanged. The instance holds no mutable
 * state, so invoking it again repeats the whole request.
 */
package ru.altavan.data_ordering.impl

import app.auth2.toErrorResponse
import com.google.gson.Gson
import io.ktor.http.ContentType
import io.ktor.http.URLBuilder
import io.ktor.http.contentType
import io.ktor.http.withCharset
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import api.result.ApiResult
import ru.altavan.core_logger.api.Loggable
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_network.api.entity.ErrorResponse
import ru.altavan.data_ordering.api.entity.RentFinishAllowEntity
import ru.altavan.data_ordering.api.entity.RentFinishAllowResponse

/**
 * Captured constructor values are fixed per instance, and the scope argument of invoke is not used
 * by the code.
 */
internal class OrderingRepositoryImplGetActivatedRentClosure2(
    private val rawId: String,
    private val repository: OrderingRepositoryImpl,
    private val latitude: Double,
    private val longitude: Double,
    private val accuracy: Float?,
) : suspend (CoroutineScope) -> ApiResult<RentFinishAllowEntity> {

    override suspend fun invoke(scope: CoroutineScope): ApiResult<RentFinishAllowEntity> {
        return try {
            val response = fetchVerification()
            // Only the success payload is converted. An error result is returned as is, keeping
            // its message and status code.
            when (response) {
                is ApiResult.ApiResultError   -> response
                is ApiResult.ApiResultSuccess -> ApiResult.ApiResultSuccess(response.data.toEntity())
            }
        } catch (ex: Exception) {
            // Exceptions thrown by fetchVerification are converted by toErrorResponse, so invoke
            // returns an ApiResult rather than throwing.
            ex.toErrorResponse()
        }
    }

    private suspend fun fetchVerification(): ApiResult<RentFinishAllowResponse> {
        // Every occurrence of "S." is removed, so "S.123" becomes "123".
        val sanitizedId = rawId.replace("S.", "")
        val gatewayName = repository.flagrConfigRepository.getGatewayConfig().name
        val baseUrl     = repository.endpointResolver.getAccessToken()
        // The gateway name sits between the base value and the fixed path, for example
        // base/gw/api/v1/order/verify/123.
        val url         = "$baseUrl/$gatewayName/api/v1/order/verify/$sanitizedId"

        val httpResponse = HttpStatement(
            builder = HttpRequestBuilder().apply {
                url(url)
                // This runs after url(url) has set the address, so the parameters are appended to
                // that parsed URL rather than to an empty one.
                url {
                    addLocationFields(latitude, longitude, accuracy)
                }
                contentType(ContentType.Application.Json.withCharset(Charsets.UTF_8))
            },
            client         = repository.httpClient,
        ).execute()

        return try {
            val bodyText = httpResponse.bodyAsText(Charsets.UTF_8)

            val statusCode   = httpResponse.status.value
            val allowedCodes = intArrayOf()
            // allowedCodes is empty, so only 200 to 299 count as success. A 304, for example,
            // takes the error path.
            val isSuccess    = statusCode in 200..299 || statusCode in allowedCodes

            if (isSuccess) {
                // A 2xx reply with an empty body throws here. The outer catch turns that into an
                // ApiResultError.
                if (bodyText.isNotEmpty()) {
                    val type = OrderingRepositoryImplGetActivatedRentInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                    ApiResult.ApiResultSuccess(Gson().fromJson<RentFinishAllowResponse>(bodyText, type))
                } else {
                    throw Exception("Expected response body but got empty")
                }
            } else {
                // Error path: parse error body
                val errorBody = try {
                    // If the error body fails to parse, errorBody becomes null. Only failures
                    // other than CancellationException are logged.
                    Gson().fromJson(bodyText, ErrorResponse::class.java)
                } catch (ex: CancellationException) {
                    null
                } catch (ex: Throwable) {
                    val errorLog = LoggerProvider().logger.createErrorLog("Server response parse body exception", ex)
                    logParseError(errorLog, bodyText, httpResponse, statusCode)
                    null
                }

                // The message is the first value of the first errors entry. Without one, it falls
                // back to the status text, for example "Not Found" for a 404 with an unparseable
                // body.
                val errorMessage = errorBody?.errors?.firstOrNull()?.value?.firstOrNull()
                    ?: httpResponse.status.description

                ApiResult.ApiResultError(
                    message                  = errorMessage,
                    statusCode               = statusCode,
                    customServerExceptionCode = errorBody?.customServerExceptionCode?.name,
                )
            }
        } catch (ex: Exception) {
            val clientId = ServiceProvider().service.getClientId()
            ApiResult.ApiResultError(
                message                  = clientId,
            )
        }
    }

    private fun logParseError(
        errorLog: Loggable,
        bodyText: String,
        httpResponse: HttpResponse,
        statusCode: Int,
    ) {
        // The raw body, request URL, method and status are attached so the failed parse can be
        // traced.
        errorLog
            .withAction("parseError")
            .withType("networkRequest")
            .withField("raw_body", bodyText)
            .withField("request_url", httpResponse.request.url)
            .withField("request_method", httpResponse.request.method.value)
            .withField("status_code", statusCode)
            .send()
    }

    private fun URLBuilder.addLocationFields(
        latitude: Double,
        longitude: Double,
        accuracy: Float?,
    ) {
        parameters.append("latitude",  latitude.toString())
        parameters.append("longitude", longitude.toString())
        // accuracy is added only when non-null. latitude and longitude are always sent.
        accuracy?.let { parameters.append("accuracy", it.toString()) }
    }

    /**
     * Null fields get defaults: empty strings, false and 0L. The active flag comes from the first
     * rate item whose isRepeat is false. locationState is matched against each LocationState's
     * state, and FAR_FOR_PARKING is used when nothing matches.
     */
    private fun RentFinishAllowResponse.toEntity() = RentFinishAllowEntity(
        transportId ?: "",
        rate?.id ?: "",
        rate?.isFixed ?: false,
        rate?.items?.firstOrNull { it.isRepeat == false }?.isActive ?: false,
        rate?.rateType ?: "",
        hourlyMinutesLeft ?: 0L,
        bleProcessing ?: false,
        RentFinishAllowEntity.LocationState
            .values()
            .firstOrNull { it.state == locationState }
            ?: RentFinishAllowEntity.LocationState.FAR_FOR_PARKING,
    )
}
