/*
 * Runs a verification call and a logout call on the injected dispatcher, and turns any failure
 * other than cancellation into an error result via toErrorResponse. verifyCode hands its work to a
 * separate closure object that receives its arguments and this repository. logout posts to a URL
 * built from endpointResolver.getAccessToken() and the gateway name from the flagr config. It then
 * maps 2xx statuses to success and other statuses to an ApiResultError. Cancellation is rethrown
 * at every catch point so that it reaches the caller instead of becoming a result.
 */
package ru.altavan.data_mos_id_auth.impl

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.auth2.AuthSession
import app.auth2.toErrorResponse
import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import cyvirio.CyviRioAuthApi
import api.result.ApiResult
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_network.api.entity.ErrorResponse
import ru.altavan.data_mos_id_auth.api.entity.CyviRioVerificationResponse
import java.util.concurrent.CancellationException

internal class CyviRioAuthRepositoryImpl(
    internal val authorizedHttpClient: HttpClient,
    internal val endpointResolver: AuthSession,
    internal val flagrConfigRepository: FlagrConfigRepository,
    private val dispatcher: CoroutineDispatcher,
) : CyviRioAuthApi {

    override suspend fun verifyCode(
        authorizationCode: String,
        schema: String,
        isFromLeading: Boolean,
    ): ApiResult<CyviRioVerificationResponse> = runCatching {
        // The closure instance is the block withContext runs on dispatcher, so its return value is
        // the ApiResult that verifyCode yields.
        withContext(
            dispatcher,
            CyviRioAuthRepositoryImplCyviRioVerificationClosure2(
                authorizationCode,
                schema,
                isFromLeading,
                this@CyviRioAuthRepositoryImpl,
            ),
        )
    }.getOrElse {
        // runCatching also catches cancellation, so it is rethrown here to keep coroutine
        // cancellation working; any other throwable becomes an error result.
        if (it is CancellationException) throw it
        it.toErrorResponse()
    }

    override suspend fun logout(): ApiResult<Unit> = runCatching {
        withContext(dispatcher) {
            val gatewayName = flagrConfigRepository.getGatewayConfig().name
            val response = authorizedHttpClient.post(
                "${endpointResolver.getAccessToken()}/$gatewayName/api/v1/cyvirio/sync",
            ) {
                contentType(ContentType.Application.Json)
                // Re-applies the builder's current body together with its type info
                setBody(body)
            }

            try {
                val responseBody = response.bodyAsText(Charsets.UTF_8)
                val gson = Gson()
                val statusCode = response.status.value

                if (statusCode in 200..299) {
                    // A 2xx response with an empty body succeeds without calling Gson.
                    if (responseBody.isEmpty()) {
                        ApiResult.ApiResultSuccess(Unit)
                    } else {
                        // A non-empty 2xx body is still passed through Gson with a Unit type
                        // token, so a parse exception here reaches the catch below.
                        ApiResult.ApiResultSuccess(
                            gson.fromJson<Unit>(responseBody, object : TypeToken<Unit>() {}.type),
                        )
                    }
                } else {
                    val errorResponse = try {
                        gson.fromJson(responseBody, ErrorResponse::class.java)
                    } catch (e: CancellationException) {
                        // Cancellation while parsing leaves the error body unparsed, without logging
                        null
                    } catch (e: Throwable) {
                        // The log records the raw body, request URL, method and status, so an
                        // unparsable error body can be diagnosed later.
                        LoggerHolder().getLogger()
                            .createErrorLog("Server response parse body exception", e)
                            .withAction("parseError")
                            .withType("networkRequest")
                            .withField("raw_body", responseBody)
                            .withField("request_url", response.request.url)
                            .withField("request_method", response.request.method.value)
                            .withField("status_code", response.status.value)
                            .send()
                        null
                    }

                    // The message is the first value of the first errors entry when parsing
                    // worked. Otherwise it falls back to the status description, so an unparsable
                    // 404 yields "Not Found" with statusCode 404.
                    ApiResult.ApiResultError(
                        message = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull()
                            ?: response.status.description,
                        statusCode = response.status.value,
                        customServerExceptionCode = errorResponse?.customServerExceptionCode?.name,
                    )
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                // Any non-cancellation exception from reading or handling the body becomes an
                // error carrying the throwable, with the client id from a newly created
                // ServiceHolder as its message.
                ApiResult.ApiResultError(message = ServiceHolder().getService().getClientId(), throwable = e)
            }
        }
    }.getOrElse {
        if (it is CancellationException) throw it
        it.toErrorResponse()
    }
}
