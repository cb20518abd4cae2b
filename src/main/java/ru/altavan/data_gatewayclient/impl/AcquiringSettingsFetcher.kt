package ru.altavan.data_gatewayclient.impl

import Yc.e
import Yc.f_2
import app.acquiring.toAcquiringData
import ad.b
import ad.d
import ad.g_2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dd.C_2
import java.util.concurrent.CancellationException
import app.auth2.toErrorResponse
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
                return ApiResult.ApiResultSuccess(requireNotNull(repository.acquiringCache.value))
            }

            val preferredAcquiring =
                repository.flagrConfigRepository.getPreferredAcquiringConfig()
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
            val requestBuilder = f_2()
            requestBuilder.e(url)
            requestBuilder.s {
                // toString on a null code or city sends the literal text "null" as the query
                // value.
                k().f(
                    "countryCode",
                    countryCode.toString()
                )
                k().f(
                    "cityName",
                    cityName.toString()
                )
                k().f(
                    "priorityAcquiring",
                    requestPriorityAcquiring?.name ?: ""
                )
            }
            requestBuilder.p(C_2.b.c())
            val response = g_2(requestBuilder, httpClient).b()

            // Any failure while mapping the response falls back to a generic error message
            val acquiringRaw: ApiResult<AcquiringResponse> = try {
                val additionalSuccessCodes = intArrayOf()
                val body = response.b(Charsets.UTF_8)
                val gson = Gson()
                // Success is any 2xx status; additionalSuccessCodes is empty, so no other status
                // counts.
                if (response.f().i0() in 200..299 || additionalSuccessCodes.contains(response.f().i0())) {
                    // An empty 2xx body is thrown here and caught below, turning into the generic
                    // error message.
                    if (body.isEmpty()) {
                        throw Exception("Expected response body but got empty")
                    }
                    val type = object : TypeToken<AcquiringResponse>() {}.type
                    ApiResult.ApiResultSuccess(gson.fromJson<AcquiringResponse>(body, type))
                } else {
                    response.f().i0()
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
                            .withField("request_url", response.d().url)
                            .withField("request_method", response.d().method.g())
                            .withField("status_code", response.f().i0())
                            .send()
                        null
                    }
                    val statusCode = response.f().i0()
                    // Prefers the first message of the first server error entry, e.g. errors
                    // {"phone": ["invalid"]} gives "invalid".
                    val message = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull()
                        ?: response.f().h0()
                    ApiResult.ApiResultError(
                        message,
                        statusCode,
                        customServerExceptionCode = errorResponse?.customServerExceptionCode?.name
                    )
                }
            } catch (e: Exception) {
                ApiResult.ApiResultError(ClientProvider().client.getClientId())
            }
            // An error result returns early, so the cache is neither updated nor cleared on HTTP
            // failures.
            val acquiringResponse =
                when (acquiringRaw) {
                    is ApiResult.ApiResultSuccess -> acquiringRaw
                    is ApiResult.ApiResultError ->
                        return acquiringRaw
                }

            val acquiringData = acquiringResponse.data.toAcquiringData(
                preferredAcquiring.useWebView ?: false
            )
            // The cached copy is built by a second toAcquiringData call with the same inputs as
            // the returned value.
            if (emitToFlow) {
                repository.acquiringCache.emit(
                    acquiringResponse.data.toAcquiringData(
                        preferredAcquiring.useWebView ?: false
                    )
                )
            }
            ApiResult.ApiResultSuccess(acquiringData)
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
