package ru.altavan.data_gatewayclient.impl

import io.ktor.client.request.url
import io.ktor.client.request.HttpRequestBuilder
import acquiring.toAcquiringData
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import io.ktor.client.statement.HttpStatement
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.ktor.http.HttpMethod
import java.util.concurrent.CancellationException
import network.toErrorResponse
import api.result.ApiResult
import ru.altavan.core_flagr.api.entity.PreferredAcquiringConfig
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_network.api.entity.ErrorResponse
import ru.altavan.data_gatewayclient.api.entity.AcquiringData
import ru.altavan.data_gatewayclient.api.entity.AcquiringResponse

/**
 * Fetches acquiring settings from the gateway; an explicit acquiring overrides the preferred one
 * from config, and the result may be pushed into the shared cache.
 */
internal class AcquiringSettingsFetcher(
    private val forceRefresh: Boolean,
    private val repository: GatewayclientRepositoryImpl,
    private val acquiring: PreferredAcquiringConfig.Acquiring?,
    private val emitToFlow: Boolean,
    private val countryCode: String?,
    private val cityName: String?
) {
    suspend operator fun invoke(): ApiResult<AcquiringData> {
        return try {
            // A cached value short-circuits the request unless a refresh is forced; the cache is
            // read twice, so requireNotNull guards against it turning null in between.
            if (!forceRefresh && repository.acquiringCache.value != null) {
                return ApiResult.Success(requireNotNull(repository.acquiringCache.value))
            }

            val preferredAcquiring =
                repository.flagrConfigRepository.preferredAcquiringConfig
            val preferredAcquiringEntity = acquiring ?: preferredAcquiring.acquiring

            // A null preference maps to null, which is sent as an empty priorityAcquiring
            // parameter rather than omitted.
            val requestPriorityAcquiring = when (preferredAcquiringEntity) {
                PreferredAcquiringConfig.Acquiring.ECOMPAY -> AcquiringResponse.Acquiring.Weldaza
                PreferredAcquiringConfig.Acquiring.PRIROTEC -> AcquiringResponse.Acquiring.Prirotec
                PreferredAcquiringConfig.Acquiring.QUASAVIA -> AcquiringResponse.Acquiring.QuasaVia
                PreferredAcquiringConfig.Acquiring.BEPAID -> AcquiringResponse.Acquiring.BePaid
                PreferredAcquiringConfig.Acquiring.OBVOVIK -> AcquiringResponse.Acquiring.ObvoVik
                PreferredAcquiringConfig.Acquiring.MERCADOPAGO -> AcquiringResponse.Acquiring.MercadoPago
                null -> null
            }

            val gatewayConfig = repository.flagrConfigRepository.getGatewayConfig()
            val httpClient = repository.httpClient
            val url =
                "${repository.endpointResolver.getAccessToken()}/${gatewayConfig.name}/api/v1/payment/acquiring_settings"
            val requestBuilder = HttpRequestBuilder()
            requestBuilder.url(url)
            requestBuilder.url {
                // toString on a null code or city sends the literal text "null" as the query
                // value.
                parameters.append(
                    "countryCode",
                    countryCode.toString()
                )
                parameters.append(
                    "cityName",
                    cityName.toString()
                )
                parameters.append(
                    "priorityAcquiring",
                    requestPriorityAcquiring?.name ?: ""
                )
            }
            requestBuilder.method = HttpMethod.Get
            val response = HttpStatement(requestBuilder, httpClient).execute()

            // Any failure while mapping the response falls back to a generic error message
            val acquiringRaw: ApiResult<AcquiringResponse> = try {
                val additionalSuccessCodes = intArrayOf()
                val body = response.bodyAsText(Charsets.UTF_8)
                val gson = Gson()
                // Success is any 2xx status; additionalSuccessCodes is empty, so no other status
                // counts.
                if (response.status.value in 200..299 || additionalSuccessCodes.contains(response.status.value)) {
                    // An empty 2xx body is thrown here and caught below, turning into the generic
                    // error message.
                    if (body.isEmpty()) {
                        throw Exception("Expected response body but got empty")
                    }
                    val type = object : TypeToken<AcquiringResponse>() {}.type
                    ApiResult.Success(gson.fromJson<AcquiringResponse>(body, type))
                } else {
                    response.status.value
                    // A body that cannot be parsed as ErrorResponse is logged with status and URL,
                    // and the status text is used instead.
                    val errorResponse = try {
                        gson.fromJson(body, ErrorResponse::class.java)
                    } catch (e: CancellationException) {
                        null
                    } catch (e: Throwable) {
                        LoggerProvider().logger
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
                    val statusCode = response.status.value
                    // Prefers the first message of the first server error entry, e.g. errors
                    // {"phone": ["invalid"]} gives "invalid".
                    val message = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull()
                        ?: response.status.description
                    ApiResult.Error(
                        message,
                        statusCode,
                        customServerExceptionCode = errorResponse?.customServerExceptionCode?.name
                    )
                }
            } catch (e: Exception) {
                ApiResult.Error(ClientProvider().client.defaultErrorMessage())
            }
            // An error result returns early, so the cache is neither updated nor cleared on HTTP
            // failures.
            val acquiringResponse =
                when (acquiringRaw) {
                    is ApiResult.Success -> acquiringRaw
                    is ApiResult.Error ->
                        return acquiringRaw
                }

            val acquiringData = toAcquiringData(
                acquiringResponse.data,
                preferredAcquiring.useWebView ?: false
            )
            // The cached copy is built by a second toAcquiringData call with the same inputs as
            // the returned value.
            if (emitToFlow) {
                repository.acquiringCache.emit(
                    toAcquiringData(
                        acquiringResponse.data,
                        preferredAcquiring.useWebView ?: false
                    )
                )
            }
            ApiResult.Success(acquiringData)
        } catch (ex: Exception) {
            // Exceptions outside the response mapping clear the cache when emitting, so observers
            // stop seeing stale settings.
            if (emitToFlow) {
                repository.acquiringCache.emit(null)
            }
            ex.toErrorResponse()
        }
    }
}
