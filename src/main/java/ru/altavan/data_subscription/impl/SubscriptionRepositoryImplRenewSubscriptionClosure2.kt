package ru.altavan.data_subscription.impl

import Yc.f_2
import Yc.h_2
import ad.e_2
import api.result.ApiResult
import app.auth2.toErrorResponse
import com.google.gson.Gson
import dd.B_2
import dd.C_2
import dd.g_2
import ff.P
import hd.d_2
import java.util.concurrent.CancellationException
import kotlin.reflect.KType
import kotlin.reflect.typeOf
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_network.api.entity.ErrorResponse
import ru.altavan.data_subscription.api.entity.request.SubscriptionRenewRequestBody

/**
 * Runs a subscription renew request as a suspend function of P and maps every outcome, including
 * thrown errors, to an ApiResult.
 */
internal class SubscriptionRepositoryImplRenewSubscriptionClosure2(
    private val subscriptionId: String,
    private val repository: SubscriptionRepositoryImpl,
) : suspend (P) -> ApiResult<Unit> {

    override suspend fun invoke(scopeProvider: P): ApiResult<Unit> {
        // Any Throwable from building, sending or reading the request becomes an error result
        // instead of escaping the caller.
        return try {
            renew()
        } catch (e: Throwable) {
            e.toErrorResponse()
        }
    }

    private suspend fun renew(): ApiResult<Unit> {
        val request = SubscriptionRenewRequestBody(subscriptionId)

        val gatewayName = repository.flagrConfigRepository.gatewayConfig.name
        val httpClient = repository.httpClient
        val endpoint = repository.endpointResolver.getAccessToken()

        // With endpoint "e" and gateway name "g", the URL is "e/g/api/v1/subscriptions/renew".
        val url = "$endpoint/$gatewayName" + "/api/v1/subscriptions/renew"

        val builder = f_2()
        builder.p(C_2.b.e())
        h_2.e(builder, url)
        B_2.e(builder, g_2.a_2.a.c())
        // A failing typeOf leaves the body type unknown
        val bodyType: KType? = try {
            typeOf<SubscriptionRenewRequestBody>()
        } catch (e: Throwable) {
            null
        }
        // request is never null here, so only the else branch runs.
        if (request == null) {
            builder.k(d_2.a)
        } else {
            builder.k(request)
        }
        builder.l(sd.a_2(SubscriptionRenewRequestBody::class, bodyType))

        val response = ad.g_2(builder, httpClient).b()

        try {
            val rawBody = e_2.b(response, Charsets.UTF_8)

            // Empty, so only status codes 200 to 299 count as success.
            val successCodes = intArrayOf()
            val gson = Gson()

            val code = response.f().i0()
            val isSuccess = (code in 200..299) || successCodes.contains(response.f().i0())

            if (isSuccess) {
                // A success with an empty body still yields a success, since Unit needs no parsed
                // content.
                return if (rawBody.isEmpty()) {
                    ApiResult.ApiResultSuccess(Unit)
                } else {
                    val type = SubscriptionRepositoryImplRenewSubscriptionInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                    ApiResult.ApiResultSuccess(gson.fromJson<Unit>(rawBody, type))
                }
            }

            val statusCode = response.f().i0()

            // A cancellation while parsing the error body is dropped without logging; other parse
            // failures are logged with the raw body, URL, method and status.
            val errorContent: ErrorResponse? = try {
                gson.fromJson(rawBody, ErrorResponse::class.java)
            } catch (e: CancellationException) {
                null
            } catch (e: Throwable) {
                val logger = LoggerHolder().logger
                logger.createErrorLog("Server response parse body exception", e)
                    .withAction("parseError")
                    .withType("networkRequest")
                    .withField("raw_body", rawBody)
                    .withField("request_url", e_2.d(response).url)
                    .withField("request_method", e_2.d(response).method.g())
                    .withField("status_code", response.f().i0())
                    .send()
                null
            }

            val statusCode1 = response.f().i0()
            // Prefers the first message of the first server error entry and falls back to the
            // response status text when the body has none.
            val message = errorContent?.errors?.firstOrNull()?.value?.firstOrNull()
                ?: response.f().h0()

            return ApiResult.ApiResultError(
                code = statusCode1,
                message = message,
                customServerExceptionCode = errorContent?.customServerExceptionCode?.name
            )
        } catch (e: Exception) {
            val service = ServiceHolder().service
            val localMessage = service.getErrorMessage()
            return ApiResult.ApiResultError(localMessage)
        }
    }
}
