/*
 * Builds a sign-in request with the sign code, phone number, device id and build details, posts it
 * as JSON through the repository's unauthenticated client, and turns the reply into an ApiResult.
 * The repository supplies the client, the base address and the gateway segment of the URL. A 2xx
 * reply with a body is parsed into SocialResponse. Any other status becomes an error result with
 * the server's message, code and status.
 */
package ru.altavan.data_mts_auth.impl

import android.os.Build
import api.result.ApiResult
import app.util3.DeviceIdProvider
import com.google.gson.Gson
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import io.ktor.http.ContentType
import io.ktor.http.contentType
import java.util.concurrent.CancellationException
import kotlin.text.Charsets
import kotlinx.coroutines.CoroutineScope
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_network.api.entity.ErrorResponse
import ru.altavan.data_mts_auth.api.entity.MelsaLioRequestBody
import ru.altavan.data_mts_auth.api.entity.SocialResponse

/** Sends the MTS ID sign-in request and maps the server response to an [ApiResult]. */
internal class MelsaLioRepositoryImplSocialAuthClosure2(
    private val sign: String?,
    private val mtsTelephone: String?,
    private val repository: MelsaLioRepositoryImpl
) : suspend (CoroutineScope) -> ApiResult<SocialResponse> {

    override suspend fun invoke(scope: CoroutineScope): ApiResult<SocialResponse> {
        // The phone model joins manufacturer, brand and device with single spaces, and the OS
        // version is the numeric SDK level as text.
        val requestBody = MelsaLioRequestBody(
            authorizationCode = sign,
            phoneNumber = mtsTelephone,
            uniqueId = DeviceIdProvider.getDeviceId(repository.application),
            phoneModel = Build.MANUFACTURER + " " + Build.BRAND + " " + Build.DEVICE,
            osVersion = Build.VERSION.SDK_INT.toString(),
            phoneModelType = "Android"
        )
        val micro = repository.flagrConfigRepository.getGatewayConfig().name
        val client = repository.notAuthorizedHttpClient
        val data_mts_auth_api = repository.endpointResolver.getAccessToken()
        // For example, a base of "base" and a gateway name of "gw" give
        // "base/gw/api/v1/mobile/mtsid".
        val resourcePath = "$data_mts_auth_api/$micro/api/v1/mobile/mtsid"
        // The post runs before the try, so exceptions thrown while sending reach the caller
        // instead of becoming an error result.
        val httpResponse = client.post(resourcePath) {
            contentType(ContentType.Application.Json)
            setBody(requestBody)
        }
        try {
            val responseText = httpResponse.bodyAsText(Charsets.UTF_8)
            val httpCode = httpResponse.status.value
            val gson = Gson()
            if (httpCode in 200..299) {
                if (responseText.isNotEmpty()) {
                    // Gson reads the body using the type exposed by this helper, and a malformed
                    // body throws into the outer catch.
                    val type = MelsaLioRepositoryImplSocialAuthInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                    val parsedData = gson.fromJson<SocialResponse>(responseText, type)
                    return ApiResult.ApiResultSuccess(data = parsedData)
                } else {
                    // The outer catch handles this, so an empty 2xx body yields an error result
                    // with no status code.
                    throw Exception("Expected response body but got empty")
                }
            } else {
                // A body that cannot be parsed as ErrorResponse is logged with its URL, method and
                // status and then treated as null.
                val errorBody: ErrorResponse? = try {
                    gson.fromJson(responseText, ErrorResponse::class.java)
                } catch (e: CancellationException) {
                    null
                } catch (e: Throwable) {
                    KoinLoggerHolder().logger
                        .createErrorLog("Server response parse body exception", e)
                        .withAction("parseError")
                        .withType("networkRequest")
                        .withField("raw_body", responseText)
                        .withField("request_url", httpResponse.request.url)
                        .withField("request_method", httpResponse.request.method.value)
                        .withField("status_code", httpResponse.status.value)
                        .send()
                    null
                }
                // When no error text can be parsed, the HTTP status description is used, for
                // example "Bad Request" for a 400.
                val messageText = errorBody?.errors?.firstOrNull()?.value?.firstOrNull() ?:
                    httpResponse.status.description
                val errorText = errorBody?.customServerExceptionCode?.name
                return ApiResult.ApiResultError(
                    message = messageText,
                    statusCode = httpCode,
                    customServerExceptionCode = errorText
                )
            }
        } catch (e: Exception) {
            return ApiResult.ApiResultError(message = KoinServiceHolder().service.getClientId())
        }
    }
}
